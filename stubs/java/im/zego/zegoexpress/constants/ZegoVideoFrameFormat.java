package im.zego.zegoexpress.constants;

// Stand-in for the Zego Express SDK (not served here): constant set, written from the app's calls only.
public enum ZegoVideoFrameFormat {
    UNKNOWN, I420, NV12, NV21, BGRA32, RGBA32, ARGB32, ABGR32, I422
}
