package im.zego.zegoexpress.entity;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoPublishStreamQuality {
    public double videoCaptureFPS;
    public double videoEncodeFPS;
    public double videoSendFPS;
    public double videoKBPS;
    public int rtt;
    public double packetLostRate;
}
