package app.story;

/**
 * The user left a match; the pager goes back to the prepare page.
 */
public final class MatchExitEvent {
}
