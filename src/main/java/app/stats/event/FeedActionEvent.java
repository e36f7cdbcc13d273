package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class FeedActionEvent extends TrackEvent {
    public FeedActionEvent(Object... values) {
        super(values);
    }
}
