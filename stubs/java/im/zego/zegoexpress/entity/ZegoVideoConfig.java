// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoVideoConfig {
    public int fps = 15;
    public int bitrate = 600;
    public ZegoVideoCodecID codecID = ZegoVideoCodecID.DEFAULT;
    public ZegoVideoConfigPreset preset;

    public ZegoVideoConfig() {
        this(ZegoVideoConfigPreset.PRESET_360P);
    }

    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        this.preset = preset;
    }
}
