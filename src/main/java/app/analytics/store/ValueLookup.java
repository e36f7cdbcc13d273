package app.analytics.store;

/** Functional interface for keyed value lookup. */
public interface ValueLookup {
    Object lookup(String key);
}
