/*
 * Binds MainPageBean rows into user cards showing a cover image, online status, age with a gender
 * state, name, certification badge and country. Every bind also enqueues an analytics event
 * carrying the user id, the 1-based position and the source string given at construction. Card
 * clicks are handled by the holder itself. It looks up the current adapter position and passes
 * that item to the inherited dataSource listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.common.DensityUtil;
import app.common.FontUtils;
import app.res2.ColorRes;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;
import app.stats.EventTracker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.main.bean.MainPageBean;
import compat.ResourceHolder;
import app.stats.event.AnalyticsEvent;
import app.image.ImageLoader;

public class UserListAdapter extends RefreshAdapter<MainPageBean> {
    /**
     * Sent as the source field of every analytics event queued in onBindViewHolder.
     */
    public String source;

    public UserListAdapter(Context context, String str) {
        super(context);
        this.source = str;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 reports its own type, so RecyclerView keeps its holder in a separate recycle
        // pool. onCreateViewHolder ignores the type and inflates the same layout for it.
        if (i == 0) {
            return 10000;
        }
        return super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(LayoutRes.item_main_home_page_layout, viewGroup, false);
        return new UserViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        MainPageBean mainPageBean = this.items.get(i);
        // common_big_portrait_place_holder shows until the avatar loads.
        ImageLoader.loadImageWithPlaceholder(this.context, mainPageBean.getAvatar(), DrawableIds2.common_big_portrait_place_holder, userViewHolder.coverView);
        String sex = mainPageBean.getSex();
        String online = mainPageBean.getOnline();
        // A null status is passed as 0; a non-null one must parse as an integer, so "2" is passed
        // as 2.
        if (online != null) {
            AppHelper.updateOnlineState(userViewHolder.statusTextView, userViewHolder.statusCircle, Integer.parseInt(online));
        } else {
            AppHelper.updateOnlineState(userViewHolder.statusTextView, userViewHolder.statusCircle, 0);
        }
        // A birthday of exactly "0" hides the age block. Any other value, null included, shows the
        // block and is passed to AppSession.getAge.
        if ("0".equals(mainPageBean.getBirthday())) {
            userViewHolder.ageArea.setVisibility(View.GONE);
        } else {
            userViewHolder.ageArea.setVisibility(View.VISIBLE);
            // Sex "1" clears the selected state on both the age block and the gender icon, and
            // anything else sets it, so the two always agree.
            if ("1".equals(sex)) {
                userViewHolder.ageArea.setSelected(false);
                userViewHolder.genderIcon.setSelected(false);
            } else {
                userViewHolder.ageArea.setSelected(true);
                userViewHolder.genderIcon.setSelected(true);
            }
            int yearsSince = AppSession.getAge(mainPageBean.getBirthday());
            TextView ageView = userViewHolder.ageView;
            ageView.setText(String.valueOf(yearsSince));
        }
        userViewHolder.nameView.setText(mainPageBean.getUserNickname());
        // Intro and character text are hidden on every bind.
        userViewHolder.introView.setVisibility(View.GONE);
        userViewHolder.characterView.setVisibility(View.GONE);
        // Here the badge shows for "1", while AnchorListAdapter shows it for "2".
        if ("1".equals(mainPageBean.getIsauth())) {
            userViewHolder.certificationIcon.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.certificationIcon.setVisibility(View.GONE);
        }
        userViewHolder.countryView.setText(mainPageBean.getCountryName());
        // Example: the third row (i = 2) sends position "3". An event is queued on every bind, so
        // a row scrolled away and back is counted again.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("01010010001", mainPageBean.getId(), String.valueOf(i + 1), this.source, 19);
        EventTracker.enqueue(analyticsEvent);
    }

    /**
     * An inner class, so onClick can reach the adapter's items and dataSource. The holder is its
     * own click listener and is set once on the whole card.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout ageArea;
        public TextView ageView;
        public ImageView certificationIcon;
        public TextView characterView;
        public TextView countryView;
        public RoundedImageView coverView;
        public ImageView genderIcon;
        public TextView introView;
        public TextView nameView;
        public View statusCircle;
        public LinearLayout statusLayout;
        public TextView statusTextView;

        public UserViewHolder(View view) {
            super(view);
            LinearLayout layout = statusLayout = (LinearLayout) view.findViewById(IdRes.user_status_layout);
            // The status pill gets a 10dp corner radius, converted to pixels, filled with
            // oye_black_bg_33 read from the layout's context.
            float radius = DensityUtil.dpToPx(10);
            Context context = statusLayout.getContext();
            int color = ColorRes.oye_black_bg_33;
            Object instance = ResourceHolder.instance;
            AppHelper.setRoundedBackground(layout, radius, context.getColor(color));
            statusCircle = view.findViewById(IdRes.user_status_circle_view);
            certificationIcon = (ImageView) view.findViewById(IdRes.certification_icon);
            countryView = (TextView) view.findViewById(IdRes.country);
            ageArea = (LinearLayout) view.findViewById(IdRes.age_area);
            genderIcon = (ImageView) view.findViewById(IdRes.age_gender_logo);
            coverView = (RoundedImageView) view.findViewById(IdRes.user_cover_img);
            // The view is assigned and passed to applyFontForWeight in one step; name, intro and
            // character text all get weight 2.
            FontUtils.applyFontForWeight(nameView = (TextView) view.findViewById(IdRes.name_tv), 2);
            statusTextView = (TextView) view.findViewById(IdRes.user_status_tv);
            ageView = (TextView) view.findViewById(IdRes.age_tv);
            FontUtils.applyFontForWeight(introView = (TextView) view.findViewById(IdRes.self_introduce_tv), 2);
            FontUtils.applyFontForWeight(characterView = (TextView) view.findViewById(IdRes.character_tv), 2);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (UserListAdapter.this.dataSource != null) {
                // -1 means the holder currently has no adapter position, for example while it is
                // being removed, so the click is ignored.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1) {
                    // An ArrayIndexOutOfBoundsException from the lookup is caught and dropped, so
                    // the click then does nothing.
                    try {
                        UserListAdapter.this.dataSource.onItemClick(UserListAdapter.this.items.get(adapterPosition), adapterPosition);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.toString();
                    }
                }
            }
        }
    }
}
