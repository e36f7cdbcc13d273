/*
 * Copies a stored big picture and optional large icon onto a platform Notification.BigPictureStyle
 * built from a wrapped builder. setBigPicture records the bitmap, clears the icon and sets the
 * flag. apply casts the accessor to NotificationBuilderWrapper, so any other accessor type fails
 * with ClassCastException.
 */
package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationBigPictureStyle extends AbstractStyle {
    public boolean bigPictureSet;
    public IconCompat largeIcon;
    public Bitmap bigPicture;

    @Override
    public void apply(final NotificationBuilderAccessor key) {
        final NotificationBuilderWrapper wrapper = (NotificationBuilderWrapper) key;
        final Notification.BigPictureStyle style = new Notification.BigPictureStyle(wrapper.builder).setBigContentTitle(null).bigPicture(bigPicture);
        // When the flag is set, a null largeIcon passes a null bitmap to bigLargeIcon; otherwise
        // the IconCompat is converted using the wrapper's context.
        if (bigPictureSet) {
            if (largeIcon == null) BitmapLargeIconHelper.setLargeBitmap(style, null);
            else IconLargeIconHelper.setLargeIcon(style, largeIcon.toIcon(wrapper.context));
        }
    }

    @Override
    public String getTypeName() { return "androidx.core.app.NotificationCompat$BigPictureStyle"; }

    public static class IconLargeIconHelper {
        public static void setLargeIcon(final Notification.BigPictureStyle style, final Icon icon) { style.bigLargeIcon(icon); }
    }

    public static class BitmapLargeIconHelper {
        public static void setLargeBitmap(final Notification.BigPictureStyle style, final Bitmap bitmap) { style.bigLargeIcon(bitmap); }
    }

    // The bitmap argument is stored and the large-icon state is reset.
    public NotificationBigPictureStyle setBigPicture(final Bitmap bitmap) {
        this.bigPicture = bitmap;
        this.largeIcon = null;
        this.bigPictureSet = true;
        return this;
    }
}
