package im.zego.zegoexpress.callback;

// Stand-in for the Zego Express SDK (not served here): callback type, written from the app's calls only.
public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}
