/*
 * Shows matched users as avatars and marks the one at selectedPosition. Each bind loads the avatar
 * through Glide, picks a status badge from the user's online value, and calls setshowCircle with
 * whether this row is the selected one. It then attaches a MatchRecordClickListener that carries
 * this adapter, the position and the user. The users list is a public field that the caller fills
 * or replaces before notifying the adapter.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnovo.main.bean.MatchRecordBean;
import com.galnovo.main.views.RecordHeadView;

import app.res2.DrawableIds;
import app.res2.DrawableIds2;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class MatchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty so getItemCount and binding work before the caller supplies data.
     */
    public List<MatchRecordBean.MatchUserBean> users = new ArrayList<>();
    public int selectedPosition = 0; // 默认选中第一个
    public OnRecordClickListener itemClickListener;

    public MatchRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_match_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        MatchRecordBean.MatchUserBean userBean = users.get(position);
        // The tag may be null when the list holds a null entry. In that case the placeholder is
        // shown and the status badge is hidden.
        recordHolder.recordLayout.setTag(userBean);
        if (userBean != null) {
            // The same placeholder is used while loading and on error, so the avatar view is never
            // left blank.
            Glide.with(context).load(userBean.getAvatar())
                    .placeholder(DrawableIds.icon_avatar_placeholder)
                    .error(DrawableIds.icon_avatar_placeholder)
                    .into(recordHolder.headView);
            int online = userBean.getOnline();
            // 2: talking, 3: online
            if (online == 2) {
                recordHolder.statusView.setBackground(context.getDrawable(DrawableIds2.user_state_taliking_bg));
                recordHolder.statusView.setVisibility(View.VISIBLE);
            } else if (online == 3) {
                recordHolder.statusView.setBackground(context.getDrawable(DrawableIds2.user_state_online_bg));
                recordHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                // Any other value, such as 0 or 1, hides the badge. This also removes a badge left
                // over from a recycled row.
                recordHolder.statusView.setVisibility(View.GONE);
            }
        } else {
            // Clearing cancels a Glide request still pending on this recycled view, so a late load
            // cannot overwrite the placeholder set on the next line.
            Glide.with(context).clear(recordHolder.headView);
            recordHolder.headView.setImageResource(DrawableIds.icon_avatar_placeholder);
            recordHolder.statusView.setVisibility(View.GONE);
        }
        // A change to selectedPosition only shows on rows that are bound again, so both the old
        // and the new position need a notify.
        if (selectedPosition == position) {// 选中状态
            recordHolder.headView.setshowCircle(true);
        } else {
            recordHolder.headView.setshowCircle(false);
        }
        // A fresh listener on each bind captures this bind's position and user.
        recordHolder.recordLayout.setOnClickListener(new MatchRecordClickListener(this, position, userBean));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise returns its size.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    public class RecordHolder extends RecyclerView.ViewHolder {
        public final RecordHeadView headView;
        public final ConstraintLayout recordLayout;
        public final View statusView;


        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(IdRes.riv_head);
            recordLayout = itemView.findViewById(IdRes.fl_record);
            statusView = itemView.findViewById(IdRes.head_view_user_status);
        }
    }

    /**
     * Callback for a tapped record, given its user and its position.
     */
    public interface OnRecordClickListener {
        void onItemClick(MatchRecordBean.MatchUserBean user, int position);
    }
}
