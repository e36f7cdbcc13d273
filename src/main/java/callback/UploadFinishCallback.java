package callback;

import com.galnovo.main.activity.AuthActivity;

import java.util.List;

import app.common.ToastUtil;
import app.res2.StringRes;
import model.UploadFinishListener;
import model.UploadItem;

/**
 * AuthActivity: the cover and album photos are uploaded first (the cover is the first item); their
 * urls become thumb and photos. A newly recorded voice goes next, through this same listener; then
 * the form is sent. A photo kept from the stored form has no file and keeps its url (its key).
 */
public class UploadFinishCallback implements UploadFinishListener {
    public final AuthActivity activity;

    public UploadFinishCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<UploadItem> items, boolean success) {
        if (!success) {
            activity.loadingDialog.dismiss();
            ToastUtil.show(StringRes.upload_fail);
            return;
        }
        if (items.contains(activity.voiceItem)) {
            activity.voiceIntroduction = url(activity.voiceItem);
            AuthActivity.submitAuthInfo(activity);
            return;
        }
        activity.thumb = url(items.get(0));
        StringBuilder photos = new StringBuilder();
        for (UploadItem item : items.subList(1, items.size())) {
            if (!item.isEmpty()) {
                photos.append(photos.length() > 0 ? "," : "").append(url(item));
            }
        }
        activity.photos = photos.toString();
        if (activity.voiceItem.file != null) {
            activity.uploadTask.upload(activity.voiceUploadList, true, this);
        } else {
            AuthActivity.submitAuthInfo(activity);
        }
    }

    private static String url(UploadItem item) {
        return item.file != null ? item.url : item.key;
    }
}
