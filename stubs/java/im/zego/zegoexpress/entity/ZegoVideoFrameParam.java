// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoVideoFrameParam {
    public ZegoVideoFrameFormat format = ZegoVideoFrameFormat.UNKNOWN;
    public int[] strides = new int[4];
    public int width;
    public int height;
}
