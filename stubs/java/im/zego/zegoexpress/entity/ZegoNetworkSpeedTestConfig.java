package im.zego.zegoexpress.entity;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoNetworkSpeedTestConfig {
    public boolean testUplink;
    public int expectedUplinkBitrate;
    public boolean testDownlink;
    public int expectedDownlinkBitrate;
}
