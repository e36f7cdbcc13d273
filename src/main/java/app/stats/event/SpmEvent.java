package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class SpmEvent extends TrackEvent {
    public SpmEvent(Object... values) {
        super(values);
    }
}
