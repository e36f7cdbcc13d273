package app.story;

/**
 * The match loading pager may add its next page.
 */
public final class MatchAddNextPageEvent {
}
