package callback;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.NewStartActivity;

import res.R;

/** NewStartActivity's avatar choice: the list passes the chosen item's string id (camera or album). */
public class AvatarSelectCallback implements DialogUitl.DialogItemClickListener {
    public final NewStartActivity activity;

    public AvatarSelectCallback(NewStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String value, int pos) {
        if (pos == R.string.camera) {
            activity.photoPicker.takePhoto(false);
        } else if (pos == R.string.alumb) {
            activity.photoPicker.pickFromAlbum(true);
        }
    }
}
