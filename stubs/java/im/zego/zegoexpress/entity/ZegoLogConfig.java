package im.zego.zegoexpress.entity;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoLogConfig {
    public String logPath = "";
    public long logSize;
}
