package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class MatchActionEvent extends TrackEvent {
    public MatchActionEvent(Object... values) {
        super(values);
    }
}
