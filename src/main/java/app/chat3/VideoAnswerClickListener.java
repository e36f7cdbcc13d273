/*
 * Debounced click handler on the audience incoming-call screen. It logs an answer event to
 * Firebase Analytics when an activity is attached, posts a chat event, then calls the fragment's
 * action listener.
 */
package app.chat3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chatroom.ChatEventUtil;
import app.common.DebouncedClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.Nullable;

public final class VideoAnswerClickListener extends DebouncedClickListener {
    public final AudienceIncomingCallFragment fragment;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            // The event name depends on getRinging: true logs fire_answer_video_rb_call and false
            // logs fire_answer_video_call.
            boolean rbCall = this.fragment.getRinging();
            FirebaseAnalytics.getInstance(activity).logEvent(rbCall ? "fire_answer_video_rb_call" : "fire_answer_video_call", null);
        }

        // Posted even when the activity is null and the analytics log was skipped.
        ChatEventUtil.postEvent("01010260101", 18);
        RingingFragment.CallActionListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onCallDeclined();
        }

    }

    public VideoAnswerClickListener(AudienceIncomingCallFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
