package app.analytics.store;

/**
 * A protocol enum whose constants carry a wire number.
 */
public interface Labeled {
}
