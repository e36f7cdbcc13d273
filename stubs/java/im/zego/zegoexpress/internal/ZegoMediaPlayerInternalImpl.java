// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the Zego Express SDK (not served here): the media player registry that ZegoMediaPlayerJniCallback reads.
public class ZegoMediaPlayerInternalImpl {
    public static final ConcurrentHashMap<ZegoMediaPlayer, IdxAndHandler> mediaplayerToIdxAndEventhandler = new ConcurrentHashMap<>();
    public static final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static class IdxAndHandler {
        public int kMediaPlayerIdx;
        public IZegoMediaPlayerEventHandler eventHandler;
        public IZegoMediaPlayerAudioHandler audioHandler;
        public IZegoMediaPlayerLoadResourceCallback loadResourceCallback;
        public Object videoHandler;
        public Object mediaPlayerTakeSnapshotCallback;
        public final HashMap<Integer, IZegoMediaPlayerSeekToCallback> seekToTimeCallbackHashMap = new HashMap<>();
    }
}
