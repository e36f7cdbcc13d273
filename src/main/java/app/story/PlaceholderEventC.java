package app.story;

/**
 * A match call screen was left.
 */
public final class PlaceholderEventC {
}
