package app.guide;

import android.widget.TextView;

import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import app.dynamic.list.DynamicListAdapter;

/** Plays the voice dynamics of a list through its screen, counting the seconds down in the item. */
public class VoicePlaybackListener implements DynamicListAdapter.VoiceListener {
    public final AbsDynamicActivity activity;

    public VoicePlaybackListener(AbsDynamicActivity activity) {
        this.activity = activity;
    }

    /** A voice was paused (bean) or is about to change (null). */
    public void setCurrent(DynamicBean bean) {
        if (bean != null) {
            activity.pauseVoicePlayback();
        } else {
            activity.stopVoicePlayback();
        }
    }

    public void play(DynamicBean bean, TextView timeText) {
        int seconds;
        try {
            seconds = Integer.parseInt(bean.getLength());
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        activity.totalSeconds = seconds;
        activity.remainingSeconds = seconds;
        activity.durationText = timeText;
        activity.playVoice(bean.getHref());
    }
}
