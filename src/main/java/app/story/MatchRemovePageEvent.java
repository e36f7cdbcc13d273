package app.story;

/**
 * The match loading pager drops its extra page.
 */
public final class MatchRemovePageEvent {
}
