package callback;

import app.dynamic.media.VoiceRecordDialog;

import com.galnovo.main.activity.AuthActivity;

/** AuthActivity: once storage and microphone are granted, the voice recorder opens. */
public class VoicePermissionCallback {
    public final AuthActivity activity;

    public VoicePermissionCallback(AuthActivity activity) {
        this.activity = activity;
    }

    public void onResult(Boolean granted) {
        if (granted && !activity.isFinishing()) {
            new VoiceRecordDialog().show(activity.getSupportFragmentManager(), "VoiceRecordDialogFragment");
        }
    }
}
