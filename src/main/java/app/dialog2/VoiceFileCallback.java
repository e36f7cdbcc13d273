/*
 * Download callback for a remote voice clip requested by VoiceRecordDialog's preview. On success
 * it plays the downloaded file through the dialog's player, but only while the dialog's activity
 * exists and is not finishing. Progress is ignored, and any error shows a playback-error toast.
 */
package app.dialog2;

import java.io.File;

import app.common.FileDownloader;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res2.StringRes;

public class VoiceFileCallback implements FileDownloader.DownloadCallback {

    public final VoiceRecordDialog dialog;

    public VoiceFileCallback(VoiceRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(File file) {
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            dialog.player.play(file.getAbsolutePath());
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(StringResolver.getString(StringRes.video_play_error));
    }

}
