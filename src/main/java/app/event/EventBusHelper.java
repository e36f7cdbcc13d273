package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The one app-wide event bus. Every getter hands out the same default EventBus, so a post from any
 * screen reaches every registered subscriber.
 */
public final class EventBusHelper {

    public static final EventBus instance = EventBus.getDefault();

    private EventBusHelper() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus instance() {
        return instance;
    }

    public static EventBus getDefault() {
        return instance;
    }

    public static EventBus getBus() {
        return instance;
    }

    public static EventBus getEventBus() {
        return instance;
    }
}
