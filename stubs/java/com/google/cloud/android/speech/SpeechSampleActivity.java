// Stand-in for the Google Cloud Speech sample's demo activity, written from the two files of the sample the
// app carries (SpeechRecorder, TextColorUpdater): only the fields they read and the recorder listener they
// cast to. The app never starts it.
package com.google.cloud.android.speech;

import android.app.Activity;
import android.widget.TextView;

public class SpeechSampleActivity extends Activity {

    public SpeechService speechService;

    public SpeechRecorder speechRecorder;

    public TextView textView;

    public int speakingColor;

    public int idleColor;

    /** The recorder's listener; it reaches the activity through this field. */
    public static class RecorderListener extends SpeechRecorder.Listener2 {
        public final SpeechSampleActivity activity;

        public RecorderListener(SpeechSampleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSpeechEnded() {
            activity.runOnUiThread(new TextColorUpdater(activity, false));
            if (activity.speechService != null) {
                activity.speechService.finishRecognizing();
            }
        }
    }
}
