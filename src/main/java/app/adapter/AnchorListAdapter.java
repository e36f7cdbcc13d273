/*
 * Binds MainPageBean rows into RecyclerView cards that all use one layout. Each card shows an
 * avatar, name, tag, country, coin text, VIP and certification icons, a gender state and an
 * online-status background. The layoutMode chosen at construction decides whether a card shows the
 * anchor profit (mode 1) or up to two language labels (any other mode). The call and message
 * buttons report to the AnchorActionListener, and a click on the whole card reports to the
 * inherited dataSource. All three pass the bean and the position captured when the row was bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DebouncedClickListener;
import app.common.FontUtils;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.DrawableIds;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.MainPageBean;
import compat.ResourceHolder;
import app.image.ImageLoader;
import listener.ItemClickListener;

import java.util.List;

public class AnchorListAdapter extends RefreshAdapter<MainPageBean> {
    /**
     * 1 shows the profit line in onBindViewHolder, and any other value shows the language groups.
     * It is read on every bind, so a change takes effect when rows rebind.
     */
    public int layoutMode = 1;
    /**
     * May be null: the call and message clicks check it first and do nothing without it.
     */
    public AnchorActionListener listener;

    /**
     * Receives the call and message button clicks for a row, with its bean and its bound position.
     */
    public interface AnchorActionListener {
        void onCallClick(MainPageBean bean, int position);

        void onMessageClick(MainPageBean bean, int position);
    }

    /**
     * Looks up every child view once per inflated card, so binds don't search the view tree again.
     * An id missing from the layout leaves its field null.
     */
    public static class AnchorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countryView;
        public TextView tagView;
        public TextView coinsView;
        public TextView consumeCoinsView;
        public TextView languageOneView;
        public TextView languageTwoView;
        public Group languageOneGroup;
        public Group languageTwoGroup;
        public RoundedImageView avatarView;
        public ImageView vipIcon;
        public View statusView;
        public ImageView messageButton;
        public ImageView callButton;
        public ImageView certificationIcon;
        public ImageView genderIcon;

        public AnchorViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(IdRes.tv_name);
            countryView = (TextView) view.findViewById(IdRes.tv_country_name);
            tagView = (TextView) view.findViewById(IdRes.tv_tag);
            coinsView = (TextView) view.findViewById(IdRes.tv_coins);
            consumeCoinsView = (TextView) view.findViewById(IdRes.tv_consume_coins);
            languageOneView = (TextView) view.findViewById(IdRes.tv_language_one);
            languageTwoView = (TextView) view.findViewById(IdRes.tv_language_two);
            Group coinsGroup = (Group) view.findViewById(IdRes.group_coins);
            languageOneGroup = (Group) view.findViewById(IdRes.group_language_one);
            languageTwoGroup = (Group) view.findViewById(IdRes.group_language_two);
            avatarView = (RoundedImageView) view.findViewById(IdRes.iv_avatar);
            vipIcon = (ImageView) view.findViewById(IdRes.iv_vip);
            statusView = view.findViewById(IdRes.view_user_status);
            messageButton = (ImageView) view.findViewById(IdRes.iv_home_message);
            callButton = (ImageView) view.findViewById(IdRes.iv_home_call);
            certificationIcon = (ImageView) view.findViewById(IdRes.certification_icon);
            genderIcon = (ImageView) view.findViewById(IdRes.gender_icon);
            // The DIN typeface is applied once here because the coin view's font does not change
            // between binds.
            FontUtils.applyDinTypeface(coinsView);
        }
    }

    public AnchorListAdapter(Context context, int i, AnchorActionListener anchorActionListener) {
        super(context);
        this.listener = anchorActionListener;
        this.layoutMode = i;
    }

    @Override
    public int getItemCount() {
        // Counts straight from the inherited items list, so that list must not be null once the
        // RecyclerView lays out.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Only delegates to the parent; onCreateViewHolder ignores the type and always inflates
        // the same card.
        return super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the layout params are built for it.
        View inflate = this.inflater.inflate(LayoutRes.item_main_home_page_anchor, viewGroup, false);
        return new AnchorViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final AnchorViewHolder anchorViewHolder = (AnchorViewHolder) viewHolder;
        final MainPageBean mainPageBean = this.items.get(i);
        // image_place_holder_big shows until the avatar URL loads.
        ImageLoader.loadImageWithPlaceholder(this.context, mainPageBean.getAvatar(), DrawableIds2.image_place_holder_big, anchorViewHolder.avatarView);
        anchorViewHolder.nameView.setText(mainPageBean.getUserNickname());
        anchorViewHolder.tagView.setText(mainPageBean.getTag());
        anchorViewHolder.countryView.setText(mainPageBean.getCountryName());
        anchorViewHolder.vipIcon.setVisibility(mainPageBean.isVip() ? 0 : 8);
        // A null or non-numeric coin is tolerated here; the raw value is still shown below.
        try {
            Integer.parseInt(mainPageBean.getCoin());
        } catch (NumberFormatException ignored) {
        }
        anchorViewHolder.coinsView.setText(mainPageBean.getCoin());
        // Only the exact string "2" shows the badge; null or any other value hides it. The else
        // branch clears a badge left visible by a recycled holder.
        if ("2".equals(mainPageBean.getIsauth())) {
            anchorViewHolder.certificationIcon.setVisibility(View.VISIBLE);
        } else {
            anchorViewHolder.certificationIcon.setVisibility(View.GONE);
        }
        // Sets the icon's selected state: sex "1" selects it, and anything else, null included,
        // clears it.
        anchorViewHolder.genderIcon.setSelected("1".equals(mainPageBean.getSex()));
        String online = mainPageBean.getOnline();
        // A null status is treated as unknown. "0" and "1" both show offline; any other value leaves the old
        // background, which a recycled holder may still carry.
        switch (online == null ? "" : online) {
            case "0":
            case "1": {
                View view = anchorViewHolder.statusView;
                Context context = CommonAppContext.instance;
                Object instance = ResourceHolder.instance;
                view.setBackground(context.getDrawable(DrawableIds.user_state_offline_bg));
                break;
            }
            case "2": {
                View view = anchorViewHolder.statusView;
                Context context = CommonAppContext.instance;
                Object instance = ResourceHolder.instance;
                view.setBackground(context.getDrawable(DrawableIds.user_state_taliking_bg));
                break;
            }
            case "3": {
                View view = anchorViewHolder.statusView;
                Context context = CommonAppContext.instance;
                Object instance = ResourceHolder.instance;
                view.setBackground(context.getDrawable(DrawableIds.user_state_online_bg));
                break;
            }
            default:
                break;
        }
        List<MainPageBean.CharacterinfoBean> langinfo = mainPageBean.getLanginfo();
        // Hidden on every bind, whatever the mode.
        anchorViewHolder.callButton.setVisibility(View.GONE);
        if (1 != this.layoutMode) {
            // Example: langinfo [English, French] shows both groups, [English] shows group one and
            // hides group two, and an empty list hides both. Entries past the second are ignored.
            // The second label's text is only set when it is shown.
            if (langinfo.size() > 0) {
                anchorViewHolder.languageOneGroup.setVisibility(View.VISIBLE);
                anchorViewHolder.languageOneView.setText(langinfo.get(0).getName());
                anchorViewHolder.languageTwoGroup.setVisibility(langinfo.size() > 1 ? 0 : 8);
                if (langinfo.size() > 1) {
                    anchorViewHolder.languageTwoView.setText(langinfo.get(1).getName());
                }
            } else {
                anchorViewHolder.languageOneGroup.setVisibility(View.GONE);
                anchorViewHolder.languageTwoGroup.setVisibility(View.GONE);
            }
        } else {
            // Mode 1 never touches the language groups, so their visibility stays as the layout or
            // an earlier bind left it.
            anchorViewHolder.consumeCoinsView.setVisibility(View.VISIBLE);
            // String.valueOf accepts the profit whatever its type; a null object would show as the
            // text "null".
            anchorViewHolder.consumeCoinsView.setText(String.valueOf(mainPageBean.getAnchorProfit()));
        }
        // i is the position at bind time, so if rows move without a rebind, the callback reports
        // the old position.
        anchorViewHolder.callButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AnchorActionListener anchorActionListener = AnchorListAdapter.this.listener;
                if (anchorActionListener != null) {
                    anchorActionListener.onCallClick(mainPageBean, i);
                }
            }
        });
        anchorViewHolder.messageButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AnchorActionListener anchorActionListener = AnchorListAdapter.this.listener;
                if (anchorActionListener != null) {
                    anchorActionListener.onMessageClick(mainPageBean, i);
                }
            }
        });
        anchorViewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // dataSource is the item listener inherited from RefreshAdapter; when it is null,
                // card clicks do nothing.
                ItemClickListener<MainPageBean> itemClickListener = AnchorListAdapter.this.dataSource;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mainPageBean, i);
                }
            }
        });
    }
}
