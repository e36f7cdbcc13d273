package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class PlayStateChangeEvent extends TrackEvent {
    public PlayStateChangeEvent(Object... values) {
        super(values);
    }
}
