/*
 * Shows search results as list rows with a title, an optional date and an optional image, and
 * opens the tapped entry through the FAQ fragment. The result list is fetched once in the
 * constructor from a ProviderSelector built with 2, and nothing in this class refreshes it
 * afterwards. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package app.chatui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gift.model.GiftInfo;
import app.providers.ProviderSelector;
import chatui.FaqFragment;
import chatui.OpenItemRunnable;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpListAdapter extends BaseAdapter {
    public Context context;
    public FaqFragment host;
    public List<GiftInfo> items;

    /**
     * Caches the four child views of an inflated row, so rebinding skips the findViewById lookups.
     */
    public static class ViewHolder {
        public LinearLayout itemLayout;
        public TextView dateView;
        public TextView titleView;
        public ImageView imageView;
    }

    public OpListAdapter(Context context, String searchTerm, FaqFragment host) {
        this.context = context;
        this.host = host;
        this.items = new ProviderSelector(2).searchList(searchTerm);
    }

    @Override
    public int getCount() {
        // A null result list counts as zero rows.
        return (null != this.items) ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == this.items) {
            return null;
        } else if (null == view) {
            holder = new ViewHolder();

            // The row is inflated without a parent and tagged with its holder, so a recycled view
            // gives its holder back through getTag.
            view = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "garrimex_op_list_item_layout"), null);
            holder.itemLayout = view.findViewById(ResourceUtil.getResourceId(view.getContext(), "id", "garrimex_ll_op_listview_item"));
            holder.titleView = view.findViewById(ResourceUtil.getResourceId(view.getContext(), "id", "garrimex_elva_card_title"));
            holder.dateView = view.findViewById(ResourceUtil.getResourceId(view.getContext(), "id", "garrimex_elva_card_date"));
            holder.imageView = view.findViewById(ResourceUtil.getResourceId(view.getContext(), "id", "garrimex_elva_card_img"));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(this.items.get(position).path);

        // imageUrl holds a date as epoch milliseconds in decimal text, so "86400000" shows as
        // 1970-01-02 where the default time zone is UTC. A blank value clears the date, so a
        // recycled row keeps no old text.
        if (ChatMessageUtils2.isNullOrBlank(this.items.get(position).imageUrl)) {
            holder.dateView.setText("");
        } else {
            Date date = new Date(Long.parseLong(this.items.get(position).imageUrl));
            holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
        }
        String imageUrl = this.items.get(position).effectUrl;
        if (ChatMessageUtils2.isNullOrBlank(this.items.get(position).effectUrl)) {
            // Cancels any load still aimed at this recycled image view and clears it, so a late
            // bitmap from an earlier row does not appear.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    // Images are cached in memory and on disk; an exception from the loader is
                    // printed and the row is still returned.
                    ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!ChatMessageUtils2.isNullOrBlank(this.items.get(position).imageUrl)) {
                Date date = new Date(Long.parseLong(this.items.get(position).imageUrl));
                holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }

        // A new listener is set on each bind, so the captured position always matches the row now
        // shown.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaqFragment faqFragment = OpListAdapter.this.host;
                if (null != faqFragment) {
                    String giftName = OpListAdapter.this.items.get(position).giftName;
                    // The entry is opened on the UI thread, and only while the fragment is still
                    // attached to an activity.
                    if (faqFragment.getActivity() != null) {
                        faqFragment.getActivity().runOnUiThread(new OpenItemRunnable(faqFragment, giftName));
                    }
                }
            }
        });

        return view;
    }

}
