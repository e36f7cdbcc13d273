package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoPlayerVideoLayer;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoPlayerConfig {
    public ZegoPlayerVideoLayer videoLayer = ZegoPlayerVideoLayer.AUTO;
}
