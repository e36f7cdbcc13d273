package app.story;

/**
 * An automatic match start was taken up by the match pager.
 */
public final class AutoMatchStartedEvent {
}
