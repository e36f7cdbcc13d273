/*
 * Loads images with Glide through static helpers for ImageViews and for drawable callbacks. Every
 * loader first drops the request when the context is null or is a finishing or destroyed Activity.
 * Most url loads record a start time and report the elapsed milliseconds and the url to
 * EventTracker: a CallAnswerEvent on success, and a ClickEvent on failure. Their RequestListeners
 * return false, so Glide still hands the result to the target as usual. The url variants differ in
 * placeholder and error drawables, in their target, and in whether a size or drawable callback
 * runs. The local file loads are not tracked.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

import app.stats.event.CallAnswerEvent;
import app.stats.event.ClickEvent;
import app.res3.ColorIds;
import app.res3.DrawableResources;
import app.stats.EventTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Every member is static, and each call builds its own Glide request tied to the given context
 * through Glide.with.
 */
public class ImageLoader {
    /**
     * Receives the result of loadDrawable: onLoadSuccess gets the decoded Drawable, and
     * onLoadFailed gets no detail about the cause.
     */
    public interface DrawableCallback {
        void onLoadSuccess(Drawable drawable);
        void onLoadFailed();
    }

    /**
     * A destroyed or finishing Activity counts as dead. Any non-Activity context returns false, so
     * loads go ahead.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws on a destroyed Activity. Every loader therefore runs this check
            // before it calls Glide.with.
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    /**
     * Every loader is a no-op on a null context or a dead activity.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        // Both tracking callbacks report the time elapsed since this moment together with the url.
        long startTime = System.currentTimeMillis();
        // The placeholder is a colour resource id, so the view shows that colour while loading. No
        // error drawable is set on this request.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .placeholder(ColorIds.color_999999)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A successful load is tracked as a CallAnswerEvent. Returning false does
                        // nothing else here.
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load is tracked as a ClickEvent carrying the exception message.
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * sizeCallback is called without a null check, so it must be non-null or delivery throws. The
     * size is reported before the bitmap is set on the view.
     */
    public static void loadImageWithSizeCallback(Context context, String url, ImageView imageView, int placeholderResId, ImageSizeCallback sizeCallback) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // Resolved eagerly on the calling thread, so an invalid resource id throws here before any
        // request starts.
        Drawable errorDrawable = context.getDrawable(placeholderResId);

        // No placeholder is set here, and the custom target below draws only on success or
        // failure, so the view keeps its previous content while the load runs.
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errorDrawable)
                .skipMemoryCache(false)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                        boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                });

        // This builder produces Bitmaps, so the Object resource passed to the target is cast to
        // Bitmap.
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap = (Bitmap) resource;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // Call callback with image size
                sizeCallback.onSizeDetermined(width, height);

                // Set the bitmap to ImageView
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // This errorDrawable is the parameter, which shadows the outer local. Glide passes
                // in the drawable given to error(), which was resolved from placeholderResId.
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

    }

    /**
     * Takes separate placeholder and error resources. The error drawable is resolved up front, so
     * a bad id throws before the load starts.
     */
    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Drawable errorDrawable = context.getDrawable(errorResId);
        Glide.with(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(false)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .placeholder(placeholderResId)
                .error(errorDrawable)
                .into(imageView);
    }

    /**
     * placeholderResId is used only as the error drawable, through error(). The request sets no
     * placeholder, so the view keeps its previous content until the load ends.
     */
    public static void loadImageWithPlaceholder(Context context, String url, int placeholderResId, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Drawable errorDrawable = context.getDrawable(placeholderResId);
        Glide.with(context)
                .asDrawable()
                .load(url)
                .error(errorDrawable)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Tracked like loadImage, with no placeholder. The error drawable is looked up from errorResId
     * before the request starts, so a bad id throws at once.
     */
    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorResId) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Drawable errorDrawable = context.getDrawable(errorResId);
        Glide.with(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(false)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .error(errorDrawable)
                .into(imageView);
    }

    /**
     * The path becomes a file Uri. A null path throws NullPointerException from the File
     * constructor.
     */
    public static void loadLocalFile(Context context, String path, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .load(Uri.fromFile(new File(path)))
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Tracked like loadImage, but sets neither a placeholder nor an error drawable.
     */
    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Glide.with(context)
                .asDrawable()
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Passes the display's pixel width and height to the request.
     */
    public static void loadFile(Context context, File file, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Glide.with(context)
                .asDrawable()
                .load(file)
                .override(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * If callback is null, the load still runs but nothing is reported or tracked, since tracking
     * sits inside the null checks.
     */
    public static void loadImage(Context context, String url, DrawableCallback callback) {
        loadDrawable(context, url, callback);
    }

    /**
     * Returns at once. The result arrives later through the CustomTarget, which forwards it to the
     * callback and then records the event.
     */
    public static void loadDrawable(Context context, String url, DrawableCallback callback) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        RequestBuilder<Drawable> builder = Glide.with(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(false);
        builder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable drawable = (Drawable) resource;
                if (callback != null) {
                    callback.onLoadSuccess(drawable);
                    // Tracking runs after the callback, so an exception thrown inside
                    // onLoadSuccess skips the event.
                    EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed();
                    // No exception is available here, so the failure event carries an empty
                    // message.
                    EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, ""));
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

    }

    /**
     * The avatar placeholder serves as both placeholder and error image.
     */
    public static void loadImageWithDefaultPlaceholder(Context context, String url, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        int placeholderResId = DrawableResources.icon_avatar_placeholder;
        loadImageWithPlaceholderAndError(context, url, imageView, placeholderResId, placeholderResId);
    }

}
