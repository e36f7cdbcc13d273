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

import k2.try__2;

import u1.while__2;

public class ImageLoader2 {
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
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .catch__3(ColorIds.color_999999)
                .static__3(new try__2<Drawable>() {
                    @Override
                    public boolean if__4(Drawable resource, Object model, l2.this__2<Drawable> target, com.bumptech.glide.load.do__2 dataSource, boolean isFirstResource) {
                        // A successful load is tracked as a CallAnswerEvent. Returning false does
                        // nothing else here.
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Drawable> target, boolean isFirstResource) {
                        // A failed load is tracked as a ClickEvent carrying the exception message.
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .while__3(false)
                .private__3(imageView);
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
        Object lock = k.if__2.do__5;
        // Resolved eagerly on the calling thread, so an invalid resource id throws here before any
        // request starts.
        Drawable errorDrawable = context.getDrawable(placeholderResId);

        com.bumptech.glide.this__2<Bitmap> builder = com.bumptech.glide.if__2.case__4(context)
                .break__3()
                .abstract__3(url)
                .class__3(errorDrawable)
                .while__3(false)
                .static__3(new try__2<Bitmap>() {
                    @Override
                    public boolean if__4(Bitmap resource, Object model, l2.this__2<Bitmap> target, com.bumptech.glide.load.do__2 dataSource,
                        boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Bitmap> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                });

        // This builder produces Bitmaps, so the Object resource passed to the target is cast to
        // Bitmap.
        builder.package__3(new l2.else__2() {
            @Override
            public void new__4(Object resource, m2.if__2 transition) {
                Bitmap bitmap = (Bitmap) resource;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // Call callback with image size
                sizeCallback.onSizeDetermined(width, height);

                // Set the bitmap to ImageView
                imageView.setImageBitmap(bitmap);
            }
        }, null, builder, o2.try__2.do__5);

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
        Object lock = k.if__2.do__5;
        Drawable errorDrawable = context.getDrawable(errorResId);
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .while__3(false)
                .static__3(new try__2<Drawable>() {
                    @Override
                    public boolean if__4(Drawable resource, Object model, l2.this__2<Drawable> target, com.bumptech.glide.load.do__2 dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .catch__3(placeholderResId)
                .case__4(errorDrawable)
                .private__3(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholderResId, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Object lock = k.if__2.do__5;
        Drawable errorDrawable = context.getDrawable(placeholderResId);
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .class__3(errorDrawable)
                .static__3(new try__2<Drawable>() {
                    @Override
                    public boolean if__4(Drawable resource, Object model, l2.this__2<Drawable> target, com.bumptech.glide.load.do__2 dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .while__3(false)
                .private__3(imageView);
    }

    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorResId) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        Object lock = k.if__2.do__5;
        Drawable errorDrawable = context.getDrawable(errorResId);
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .while__3(false)
                .static__3(new try__2<Drawable>() {
                    @Override
                    public boolean if__4(Drawable resource, Object model, l2.this__2<Drawable> target, com.bumptech.glide.load.do__2 dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .class__3(errorDrawable)
                .private__3(imageView);
    }

    /**
     * The path becomes a file Uri. A null path throws NullPointerException from the File
     * constructor.
     */
    public static void loadLocalFile(Context context, String path, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(Uri.fromFile(new File(path)))
                .while__3(false)
                .private__3(imageView);
    }

    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .static__3(new try__2<Drawable>() {
                    @Override
                    public boolean if__4(Drawable resource, Object model, l2.this__2<Drawable> target, com.bumptech.glide.load.do__2 dataSource, boolean isFirstResource) {
                        EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                        return false;
                    }

                    @Override
                    public boolean do__5(while__2 e, Object model, l2.this__2<Drawable> target, boolean isFirstResource) {
                        EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, e.getMessage()));
                        return false;
                    }
                })
                .while__3(false)
                .private__3(imageView);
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

        com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(file)
                .break__3(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .while__3(false)
                .private__3(imageView);
    }

    /**
     * If callback is null, the load still runs but nothing is reported or tracked, since tracking
     * sits inside the null checks.
     */
    public static void loadDrawable(Context context, String url, DrawableCallback callback) {
        if (context == null || isActivityDestroyed(context)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        com.bumptech.glide.this__2<Drawable> builder = com.bumptech.glide.if__2.case__4(context)
                .catch__3()
                .abstract__3(url)
                .while__3(false);
        builder.package__3(new l2.else__2() {
            @Override
            public void new__4(Object resource, m2.if__2 transition) {
                Drawable drawable = (Drawable) resource;
                if (callback != null) {
                    callback.onLoadSuccess(drawable);
                    EventTracker.track(new CallAnswerEvent("01010000000", System.currentTimeMillis() - startTime, url));
                }
            }

            @Override
            public void case__4(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed();
                    // No exception is available here, so the failure event carries an empty
                    // message.
                    EventTracker.track(new ClickEvent("01010000000", System.currentTimeMillis() - startTime, url, ""));
                }
            }
        }, null, builder, o2.try__2.do__5);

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
