package app.app;

/**
 * Device identity the help desk sends with its requests.
 */
public class DeviceMetadata {
    public String deviceId;
    public String defaultUserId;
    public String adId;
    public String advertiseId;
    /** Channel used for the MQTT topic when no user id is known. */
    public String host;
}
