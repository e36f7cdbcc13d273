package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class ClickEvent extends TrackEvent {
    public ClickEvent(Object... values) {
        super(values);
    }
}
