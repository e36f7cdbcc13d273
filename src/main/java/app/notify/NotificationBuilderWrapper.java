package app.notify;

import android.app.Notification;
import android.content.Context;

/** A platform notification builder with its context, as the styles see it. */
public class NotificationBuilderWrapper implements NotificationBuilderAccessor {
    public final Context context;
    public final Notification.Builder builder;

    public NotificationBuilderWrapper(Context context, Notification.Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    @Override
    public Notification.Builder getBuilder() {
        return builder;
    }
}
