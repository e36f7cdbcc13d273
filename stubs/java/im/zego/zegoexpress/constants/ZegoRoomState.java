package im.zego.zegoexpress.constants;

// Stand-in for the Zego Express SDK (not served here): constant set, written from the app's calls only.
public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
