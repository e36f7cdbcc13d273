/*
 * Runs off the UI thread. It resolves the media path for key, marks the upload message as no
 * longer uploading, and extracts a frame from the file. When a frame is available, it posts
 * BlurImageRunnable to the UI thread to show the preview.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.message.UploadMessage;

import com.miraro.chatbot.utils.MediaUtils;

public class ImageLoadRunnable implements Runnable{
    public final RightMessageView holder;

    public final ImageView imageView;
    public final String key;

    public ImageLoadRunnable(RightMessageView holder, ImageView imageView, String key) {
        this.holder = holder;
        this.imageView = imageView;
        this.key = key;
    }

    @Override
    public void run() {
        // holder.activity must be an Activity, or the cast throws.
        String uploadMessageContent = MediaUtils.resolveMediaPath((Activity) holder.activity, key, "2");
        ((UploadMessage) holder.message).uploading = false;
        // Further work happens only when the resolved path equals key.
        if (key.equals(uploadMessageContent)) {
            Bitmap bitmap = MediaUtils.extractFrame(key);
            // A null frame leaves the view unchanged.
            if (bitmap!=null){
                ((Activity)holder.activity).runOnUiThread(new BlurImageRunnable(holder,bitmap,imageView,key));
            }

        }
    }


}
