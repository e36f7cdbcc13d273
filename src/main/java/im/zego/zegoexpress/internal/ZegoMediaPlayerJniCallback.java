/*
 * Static entry points that deliver media-player events identified by an integer player index. Each
 * method scans the shared map ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler for
 * entries whose kMediaPlayerIdx matches. It takes the relevant handler from that entry's
 * IdxAndHandler. Audio and video frames are handed to their handler directly on the calling
 * thread. All other events are posted as Runnables to a UI Handler. Integer codes for channel,
 * network event, player state and frame format are turned into enums by ordinal position in
 * values().
 */
package im.zego.zegoexpress.internal;

import android.graphics.Bitmap;
import android.os.Handler;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.nio.ByteBuffer;
import java.util.Map;

class ZegoMediaPlayerJniCallback {

    public ZegoMediaPlayerJniCallback() {}

    /**
     * Posts the matching player's load-resource callback with the error code to the media player's
     * UI handler.
     */
    public static void onLoadResourceCallback(final int kMediaPlayerIdx, final int errorcode) {
        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }
            final IZegoMediaPlayerLoadResourceCallback loadResourceCallback = item.getValue().loadResourceCallback;
            // A matching entry without this handler ends the whole method at once. Any later entry
            // with the same index is then never examined; the same rule holds in every method
            // here.
            if (loadResourceCallback == null) {
                return;
            }

            // The callback reference is captured in a final local before posting. The Runnable
            // therefore calls the handler that was present when the event arrived.
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadResourceCallback.onLoadResourceCallback(errorcode);
                }
            });
        }
    }

    /**
     * Builds a single ZegoAudioFrameParam before the scan and shares it with every matching
     * handler. Frames are delivered synchronously, not posted, with the buffer and length passed
     * on unchanged.
     */
    public static void onMediaPlayerAudioHandlerCallback(final int kMediaPlayerIdx, ByteBuffer data, int dataLength, int channelIndex, int sampleRate) {
        ZegoAudioFrameParam param = new ZegoAudioFrameParam();

        // channelIndex is an ordinal into ZegoAudioChannel.values(). An out-of-range value throws
        // ArrayIndexOutOfBoundsException before any handler is called.
        param.channel = ZegoAudioChannel.values()[channelIndex];
        // Sample rate is converted by value lookup rather than by ordinal.
        param.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);

        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }

            final IZegoMediaPlayerAudioHandler audioHandler = item.getValue().audioHandler;
            if (audioHandler == null) {
                return;
            }
            audioHandler.onAudioFrame(item.getKey(), data, dataLength, param);
        }
    }

    public static void onMediaPlayerNetWorkEventCallback(int eventIndex, final int kMediaPlayerIdx) {
        // The enum is resolved once, before the scan. An invalid eventIndex therefore throws
        // before any entry is looked at.
        final ZegoMediaPlayerNetworkEvent zegoMediaPlayerNetworkEvent = ZegoMediaPlayerNetworkEvent.values()[eventIndex];
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler eventHandler = item.getValue().eventHandler;
            if (eventHandler == null) {
                return;
            }

            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The map entry is captured, so getKey is read on the UI thread when the
                    // Runnable runs.
                    eventHandler.onMediaPlayerNetworkEvent(item.getKey(), zegoMediaPlayerNetworkEvent);
                }
            });
        }
    }

    /**
     * Forwards the playback position in milliseconds unchanged to the event handler on the UI
     * handler.
     */
    public static void onMediaPlayerPlayingProgressCallback(final int kMediaPlayerIdx, final long millisecond) {
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler eventHandler = item.getValue().eventHandler;
            if (eventHandler == null) {
                return;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onMediaPlayerPlayingProgress(item.getKey(), millisecond);
                }
            });
        }
    }

    /**
     * Posts received SEI bytes to the matching player's event handler. The same array reference is
     * given to the Runnable.
     */
    public static void onMediaPlayerRecvSEICallback(final int kMediaPlayerIdx, final byte[] data) {
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }
            final IZegoMediaPlayerEventHandler eventHandler = item.getValue().eventHandler;
            if (eventHandler == null) {
                return;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onMediaPlayerRecvSEI(item.getKey(), data);
                }
            });
        }
    }

    /**
     * Unlike most methods here, the player index is the last parameter, after stateIndex and
     * errorcode. Callers must keep this order.
     */
    public static void onMediaPlayerStateUpdateCallback(int stateIndex, final int errorcode, final int kMediaPlayerIdx) {
        final ZegoMediaPlayerState zegoMediaPlayerState = ZegoMediaPlayerState.values()[stateIndex];
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }

            final IZegoMediaPlayerEventHandler eventHandler = item.getValue().eventHandler;
            if (eventHandler == null) {
                return;
            }
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onMediaPlayerStateUpdate(item.getKey(), zegoMediaPlayerState, errorcode);
                }
            });
        }
    }

    /**
     * Fills a ZegoVideoFrameParam once for all matching handlers. Strides are copied element by
     * element, so a stride array longer than param.strides throws. The frame is then delivered
     * synchronously.
     */
    public static void onMediaPlayerVideoHandlerCallback(final int kMediaPlayerIdx, ByteBuffer[] data, int[] dataLength, int[] stride, int format, int width, int height) {
        ZegoVideoFrameParam param = new ZegoVideoFrameParam();
        param.height = height;
        for (int i = 0; i < stride.length; i++) {
            param.strides[i] = stride[i];
        }
        param.width = width;
        // format is an ordinal into ZegoVideoFrameFormat.values().
        param.format = ZegoVideoFrameFormat.values()[format];

        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kMediaPlayerIdx) {
                continue;
            }

            final Object videoHandler = item.getValue().videoHandler;
            if (videoHandler == null) {
                return;
            }
            // videoHandler is typed Object, so dispatch goes through ZegoCallbackHelpers rather
            // than a direct interface call.
            ZegoCallbackHelpers.callMediaVideoFrameMethod(videoHandler, item.getKey(), data, dataLength, param);
        }
    }

    /**
     * Looks up the one-shot seek callback registered under seq in the matching player's per-player
     * map and posts it with the error code.
     */
    public static void onSeekToTimeCallback(final int seq, final int kmediaPlayerIdx, final int errorcode) {
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kmediaPlayerIdx) {
                continue;
            }

            final IZegoMediaPlayerSeekToCallback seekToTimeCallback = item.getValue().seekToTimeCallbackHashMap.get(seq);
            if (seekToTimeCallback == null) {
                return;
            }

            // The map entry is removed only inside the posted Runnable, after the callback
            // returns. If the callback throws, the entry stays in the map.
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    seekToTimeCallback.onSeekToTimeCallback(errorcode);

                    // Remove the callback from the map after the event callback is triggered
                    item.getValue().seekToTimeCallbackHashMap.remove(seq);
                }
            });
        }
    }

    /**
     * Uses the engine's UI handler rather than the media player's. If that handler is null, the
     * method returns before scanning, so no snapshot result is delivered.
     */
    public static void onTakeSnapshotResult(final int kmediaPlayerIdx, final int errorCode, final Bitmap image) {
        final Handler mUIHandler = ZegoExpressEngineInternalImpl.mUIHandler;
        if (mUIHandler == null) return;


        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != kmediaPlayerIdx) {
                continue;
            }

            // The snapshot callback is typed Object and is invoked through ZegoCallbackHelpers on
            // the UI thread with the error code and bitmap.
            final Object takeSnapshotHandler = item.getValue().mediaPlayerTakeSnapshotCallback;
            if (takeSnapshotHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZegoCallbackHelpers.callMediaPlayerSnapshotMethod(takeSnapshotHandler, errorCode, image);
                }
            });
        }
    }
}
