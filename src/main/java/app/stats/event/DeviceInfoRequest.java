package app.stats.event;

/** Analytics record; see {@link TrackEvent} for how the values are kept. */
public class DeviceInfoRequest extends TrackEvent {
    public DeviceInfoRequest(Object... values) {
        super(values);
    }
}
