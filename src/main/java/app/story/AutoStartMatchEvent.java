package app.story;

/**
 * Start matching at once (from the floating one-tap call).
 */
public final class AutoStartMatchEvent {
}
