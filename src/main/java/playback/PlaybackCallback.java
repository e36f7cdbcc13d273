package playback;

/** Hears a dynamic screen's voice playback: started, paused, resumed or restarted, stopped, ended. */
public interface PlaybackCallback {
    void onStarted();

    void onPaused();

    void onToggled();

    void onStopped();

    void onPlayEnd();
}
