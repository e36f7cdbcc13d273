package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class AnalyticsEvent extends TrackEvent {
    public AnalyticsEvent(Object... values) {
        super(values);
    }
}
