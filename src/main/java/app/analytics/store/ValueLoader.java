package app.analytics.store;

/** Loads a map of values (key to value) from its source. */
public interface ValueLoader {
    Object getCursorMap();
}
