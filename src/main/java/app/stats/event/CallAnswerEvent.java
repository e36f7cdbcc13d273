package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class CallAnswerEvent extends TrackEvent {
    public CallAnswerEvent(Object... values) {
        super(values);
    }
}
