package im.zego.zegoexpress.entity;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoNetworkSpeedTestQuality {
    public int connectCost;
    public int rtt;
    public double packetLostRate;
}
