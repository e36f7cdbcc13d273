package app.image3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** How the media picker loads its pictures (GlideImageLoader). */
public interface PickerImageLoader {
    void loadImage(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadImageWithDrawable(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImageWithError(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadImageWithDrawableError(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);
}
