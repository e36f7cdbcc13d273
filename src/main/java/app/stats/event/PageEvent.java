package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class PageEvent extends TrackEvent {
    public PageEvent(Object... values) {
        super(values);
    }
}
