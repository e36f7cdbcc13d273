package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class AnalyticsEvent2 extends TrackEvent {
    public AnalyticsEvent2(Object... values) {
        super(values);
    }
}
