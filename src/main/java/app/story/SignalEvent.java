package app.story;

/**
 * Carries no fields, so listeners react to its type alone.
 */
public final class SignalEvent {
}
