package app.story;

/**
 * Field-less event; receivers act on its type alone.
 */
public final class PlainEvent {
}
