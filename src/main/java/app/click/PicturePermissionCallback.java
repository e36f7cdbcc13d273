package app.click;

import com.galnovo.im.activity.ChatRoomActivity;

import app.common.ImagePicker;
import app.util.ProcessResultUtil;

/** Storage for a picture message: once allowed, the album opens; the picked file goes to the picker's listener. */
public class PicturePermissionCallback implements ProcessResultUtil.RequestPermissionResultCallback {
    public final ChatRoomActivity activity;

    public PicturePermissionCallback(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(String permission) {
        ImagePicker picker = activity.permissionHelper;
        if (picker != null) {
            picker.pickFromAlbum(false);
        }
    }

    @Override
    public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
    }

    @Override
    public void onTermsDenied(String permission) {
    }
}
