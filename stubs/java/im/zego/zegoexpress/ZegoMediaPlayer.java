package im.zego.zegoexpress;

// Stand-in for the Zego Express SDK (not served here): the media player type, which the app only names.
public abstract class ZegoMediaPlayer {
}
