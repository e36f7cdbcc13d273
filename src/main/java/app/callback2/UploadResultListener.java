/*
 * Continues the profile save after the avatar upload, so submitProfile sends the new avatarUrl.
 */
package app.callback2;

import com.galnovo.main.activity.EditProfileActivity;

import java.util.List;

import model.UploadFinishListener;
import model.UploadItem;

/** EditProfileActivity: once the new avatar is up, its key becomes avatarUrl and the profile is sent. */
public class UploadResultListener implements UploadFinishListener {
    public final EditProfileActivity activity;

    public UploadResultListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<UploadItem> items, boolean success) {
        // Only the first item's key is used. A failed upload, no items or a null key end the save
        // here, and the loading dialog closes if there is one.
        if (!success || items == null || items.isEmpty() || items.get(0).key == null) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            return;
        }
        activity.avatarUrl = items.get(0).key;
        activity.submitProfile();
    }
}
