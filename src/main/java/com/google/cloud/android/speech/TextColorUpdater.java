/*
 * A runnable that sets the activity's text view color, fixed when constructed; the recorder posts
 * it through runOnUiThread when voice starts.
 */
package com.google.cloud.android.speech;

public class TextColorUpdater implements Runnable {

    public final SpeechSampleActivity activity;
    public final boolean isSpeaking;

    public TextColorUpdater(SpeechSampleActivity activity, boolean isSpeaking) {
        this.activity = activity;
        this.isSpeaking = isSpeaking;
    }

    @Override
    public void run() {
        // A true flag selects speakingColor and a false one idleColor.
        activity.textView.setTextColor(isSpeaking ? activity.speakingColor :
                activity.idleColor);
    }
}
