/*
 * Switches a video row's sound on or off when its mute icon is tapped, using the holder's autoPlay
 * flag as the muted state.
 */
package app.dynamic.list;

import android.view.View;
import android.widget.ImageView;

import app.resource.DrawableIds;

public class MuteToggleListener implements View.OnClickListener {
    public final DynamicListAdapter.VideoViewHolder state;

    @Override
    public void onClick(View v) {
        // 视频声音开或者关
        ImageView icon;
        int iconRes;

        // autoPlay true means muted, so the tap unmutes the shared player and shows the sound
        // icon; otherwise it mutes and shows the quiet icon, both on the same quietIcon view.
        if (state.autoPlay) {
            state.adapter.videoPlayView.setMute(false);
            state.autoPlay = false;
            icon = state.quietIcon;
            iconRes = DrawableIds.icon_dynamic_noise;
        }
        else {
            state.adapter.videoPlayView.setMute(true);
            state.autoPlay = true;
            icon = state.quietIcon;
            iconRes = DrawableIds.icon_dynamic_quiet;
        }
        icon.setImageResource(iconRes);
    }

    public MuteToggleListener(DynamicListAdapter.VideoViewHolder pThis, DynamicListAdapter f) {
        this.state = pThis;
    }
}
