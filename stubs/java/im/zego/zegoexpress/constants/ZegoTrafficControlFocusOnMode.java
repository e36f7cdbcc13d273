package im.zego.zegoexpress.constants;

// Stand-in for the Zego Express SDK (not served here): constant set, written from the app's calls only.
public enum ZegoTrafficControlFocusOnMode {
    ZEGO_TRAFFIC_CONTROL_FOUNS_ON_LOCAL_ONLY, ZEGO_TRAFFIC_CONTROL_FOUNS_ON_REMOTE
}
