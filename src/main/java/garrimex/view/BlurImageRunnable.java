/*
 * Runs on the UI thread and replaces the message image with a rounded preview in the holder's
 * upload progress view. It scales the bitmap to about screenWidth / 3.3 wide, keeping the aspect
 * ratio, and saves a thumbnail under key in the app files directory. It then updates the view's
 * status and asks for a redraw.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.miraro.chatbot.utils.ImageUtils;
import com.miraro.chatbot.utils.MediaUtils;

public class BlurImageRunnable implements Runnable {
    public final RightMessageView holder;

    public final Bitmap bitmap;
    public final ImageView imageView;
    public final String key;


    public BlurImageRunnable(RightMessageView holder, Bitmap bitmap, ImageView imageView, String key) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.key = key;
    }

    @Override
    public void run() {
        int roundedHeight;
        int roundedWidth;
        int screenWidth= (int) holder.screenWidth;
        // For example, with a screen 1080 wide and a bitmap 654 wide, the ratio is 327.27 / 654 ≈
        // 0.5. A 654×400 bitmap then becomes 327×200.
        float ratio =  (screenWidth / 3.3f) / bitmap.getWidth();
        imageView.setVisibility(View.GONE);
        holder.uploadProgressView.setVisibility(View.VISIBLE);
        roundedWidth = (int) (bitmap.getWidth() * ratio);
        roundedHeight = (int) (bitmap.getHeight() * ratio);

        // The last argument is the corner radius passed to the rounding helper.
        Bitmap bit = ImageUtils.createRoundedBitmap(bitmap,roundedWidth,roundedHeight,12);
        holder.uploadProgressView.setImageBitmap(bit);
        // holder.activity must be an Activity, or the cast throws.
        MediaUtils.saveThumbnail(bitmap,key,((Activity) holder.activity).getFilesDir().getAbsolutePath());
        holder.uploadProgressView.status = "2";
        // postInvalidate schedules a redraw so the new bitmap and status are drawn.
        holder.uploadProgressView.postInvalidate();
    }


}
