package app.callback2;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.EditProfileActivity;

import mainres.StringIds;

/** EditProfileActivity's avatar choice: the list passes the chosen item's string id (camera or album). */
public class AvatarChoiceListener implements DialogUitl.DialogItemClickListener {
    public final EditProfileActivity activity;

    public AvatarChoiceListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String value, int pos) {
        if (pos == StringIds.camera) {
            activity.imagePicker.takePhoto(false);
        } else if (pos == StringIds.alumb) {
            activity.imagePicker.pickFromAlbum(true);
        }
    }
}
