// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONObject;

/**
 * Stand-in for the Zego Express engine (camera device and media server, not served here). It keeps the
 * engine's state (room, user, preview, published and played streams) and reports each step through the
 * event handler on the main thread as the engine's callbacks do; no media is captured or sent.
 */
public class ZegoExpressEngine {
    /** Error the engine reports for room-bound calls made before loginRoom. */
    static final int ERROR_NOT_LOGIN = 1000002;

    /**
     * One engine lives in this static field from createEngine until destroyEngine. Each call only
     * changes its state and, through emit, posts a fixed run of callbacks to the main thread;
     * these are dropped if by then the engine has been destroyed or replaced.
     */
    private static ZegoExpressEngine engine;
    private static ZegoLogConfig logConfig;

    private final Handler ui = new Handler(Looper.getMainLooper());
    private IZegoEventHandler handler;
    private String roomID;
    private ZegoUser user;
    private String publishStreamID;
    private final Set<String> playing = new LinkedHashSet<>();
    private ZegoVideoConfig videoConfig = new ZegoVideoConfig();
    private boolean previewing, frontCamera = true, audioCapture = true, hardwareEncoder, hardwareDecoder;
    private boolean trafficControl;
    private int trafficControlProperty, minVideoBitrate;
    private ZegoTrafficControlFocusOnMode focusOn;
    private ZegoTrafficControlMinVideoBitrateMode minBitrateMode;
    private IZegoAudioDataHandler audioDataHandler;
    private int audioObserverMask;
    private ZegoNetworkSpeedTestConfig speedTest;
    private final ZegoScenario scenario;

    private ZegoExpressEngine(ZegoScenario scenario, IZegoEventHandler handler) {
        this.scenario = scenario;
        this.handler = handler;
    }

    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario,
                                                 Application application, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(scenario, eventHandler);
            ZegoExpressEngineInternalImpl.mUIHandler = engine.ui;
        }
        return engine;
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine e = engine;
        if (e != null) {
            e.handler = null;
            e.playing.clear();
            e.publishStreamID = null;
            e.roomID = null;
            e.previewing = false;
            engine = null;
            ZegoExpressEngineInternalImpl.mUIHandler = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public static void setLogConfig(ZegoLogConfig config) {
        logConfig = config;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        handler = eventHandler;
    }

    private interface Event {
        void on(IZegoEventHandler h);
    }

    private void emit(final Event event) {
        ui.post(() -> {
            IZegoEventHandler h = handler;
            if (h != null && engine == this) event.on(h);
        });
    }

    public void loginRoom(final String roomID, ZegoUser user) {
        if (this.roomID != null && !this.roomID.equals(roomID)) logoutRoom(this.roomID);
        this.roomID = roomID;
        this.user = user;
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom(final String roomID) {
        if (roomID == null || !roomID.equals(this.roomID)) return;
        stopPublishingStream();
        for (String id : new ArrayList<>(playing)) stopPlayingStream(id);
        this.roomID = null;
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    /**
     * The canvas is ignored and nothing is drawn, unlike the engine, which renders the camera
     * preview into it.
     */
    public void startPreview(ZegoCanvas canvas) {
        boolean wasCapturing = previewing || publishStreamID != null;
        previewing = true;
        if (!wasCapturing) captureStarted();
    }

    public void stopPreview() {
        previewing = false;
    }

    private void captureStarted() {
        emit(h -> h.onPublisherCapturedVideoFirstFrame(ZegoPublishChannel.MAIN));
        if (audioCapture) emit(IZegoEventHandler::onPublisherCapturedAudioFirstFrame);
    }

    public void setVideoConfig(ZegoVideoConfig config) {
        videoConfig = config;
    }

    public ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void enableTrafficControl(boolean enable, int property) {
        trafficControl = enable;
        trafficControlProperty = property;
    }

    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode) {
        focusOn = mode;
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode) {
        minVideoBitrate = bitrate;
        minBitrateMode = mode;
    }

    public void enableHardwareEncoder(boolean enable) {
        hardwareEncoder = enable;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void startPublishingStream(final String streamID) {
        if (roomID == null) {
            emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGIN, new JSONObject()));
            return;
        }
        boolean wasCapturing = previewing || publishStreamID != null;
        publishStreamID = streamID;
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        if (!wasCapturing) captureStarted();
    }

    public void stopPublishingStream() {
        final String streamID = publishStreamID;
        if (streamID == null) return;
        publishStreamID = null;
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, new ZegoPlayerConfig());
    }

    /**
     * Canvas and config are ignored, and the first-frame callbacks follow at once, while the
     * engine reports them only when frames arrive.
     */
    public void startPlayingStream(final String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        if (roomID == null) {
            emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, ERROR_NOT_LOGIN, new JSONObject()));
            return;
        }
        if (!playing.add(streamID)) return;
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        emit(h -> h.onPlayerRecvAudioFirstFrame(streamID));
        emit(h -> h.onPlayerRecvVideoFirstFrame(streamID));
        emit(h -> h.onPlayerRenderVideoFirstFrame(streamID));
    }

    public void stopPlayingStream(final String streamID) {
        if (!playing.remove(streamID)) return;
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    /** Commands reach the other users of the room; with none logged in here the send still succeeds. */
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList,
                                  final IZegoIMSendCustomCommandCallback callback) {
        // The user list and command are ignored and nothing is delivered; only the room ID decides
        // the result.
        final int error = roomID != null && roomID.equals(this.roomID) ? 0 : ERROR_NOT_LOGIN;
        if (callback != null) ui.post(() -> callback.onIMSendCustomCommandResult(error));
    }

    public void enableAudioCaptureDevice(boolean enable) {
        audioCapture = enable;
    }

    public void setAudioDataHandler(IZegoAudioDataHandler handler) {
        audioDataHandler = handler;
    }

    /**
     * Only the mask is kept; the audio data handler is never called with frames.
     */
    public void startAudioDataObserver(int observerBitMask, ZegoAudioFrameParam param) {
        audioObserverMask = observerBitMask;
    }

    public void stopAudioDataObserver() {
        audioObserverMask = 0;
    }

    /**
     * The handler is dropped, so no frames are ever passed to it.
     */
    public void setCustomVideoProcessHandler(IZegoCustomVideoProcessHandler handler) {
    }

    /**
     * The config is only stored; no test runs and no result is reported.
     */
    public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config) {
        speedTest = config;
    }

    public void stopNetworkSpeedTest() {
        speedTest = null;
    }
}
