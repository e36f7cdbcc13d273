// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoAudioFrameParam {
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
    public ZegoAudioSampleRate sampleRate = ZegoAudioSampleRate.UNKNOWN;
}
