/*
 * Handles the report menu on another user's video. Choosing report opens VideoReportActivity from
 * the card's context, with the video's id under the "videoId" extra. Any other tag is ignored.
 */
package app.video.player;

import android.content.Context;
import android.content.Intent;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.video.activity.VideoReportActivity;

import app.video.res.StringIds;

public class ReportMenuListener implements DialogUitl.DialogItemClickListener {

    public final VideoCardHolder holder;

    public ReportMenuListener(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(String text, int tag) {
        if (tag == StringIds.report) {
            Context context = holder.context;
            String videoId = holder.video.getId();
            Intent intent = new Intent(context, VideoReportActivity.class);
            intent.putExtra("videoId", videoId);
            context.startActivity(intent);
        }
    }
}
