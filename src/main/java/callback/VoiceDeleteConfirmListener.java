/*
 * Resets all of AuthActivity's voice state on confirm: playback stops first, then the recorded
 * file, the upload item, the stored url and the length are cleared, and finally the voice row is
 * hidden and the record button shown.
 */
package callback;

import android.app.Dialog;
import android.view.View;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.AuthActivity;

import app.res2.IdRes;

/** AuthActivity: deleting the voice drops the recorded and the stored one and shows the record button again. */
public class VoiceDeleteConfirmListener implements DialogUitl.ConfirmListener {
    public final AuthActivity activity;

    public VoiceDeleteConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog, String inputMsg) {
        activity.voicePlayView.pause();
        activity.voiceFile = null;
        activity.voiceItem.clear();
        activity.voiceIntroduction = null;
        activity.voiceLength = 0;
        activity.findViewById(IdRes.rl_voice_view).setVisibility(View.GONE);
        activity.findViewById(IdRes.btn_voice).setVisibility(View.VISIBLE);
    }
}
