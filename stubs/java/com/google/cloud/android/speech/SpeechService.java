// Plain stand-in for the Google Cloud Speech sample's recognizer service (it streams audio to Google's
// cloud speech API, which can't be had here), written from the app's callers: a bound service that takes
// listeners and audio, recognizes nothing (no transcript) and ends each session with onCompleted.
package com.google.cloud.android.speech;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;

public class SpeechService extends Service {

    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);

        void onRecognize();

        void onCompleted();
    }

    public class SpeechBinder extends Binder {
        public SpeechService getService() {
            return SpeechService.this;
        }
    }

    /** The service behind a binder returned by onBind. */
    public static SpeechService from(IBinder binder) {
        return ((SpeechBinder) binder).getService();
    }

    /** Listeners told about recognition; callers add and remove them directly. */
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** The recognizer in use, null until it is ready. This stand-in is its own recognizer while it lives. */
    public Object recognizer;

    private final SpeechBinder binder = new SpeechBinder();

    private boolean recognizing;

    @Override
    public void onCreate() {
        super.onCreate();
        recognizer = this;
    }

    @Override
    public void onDestroy() {
        recognizer = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Opens a recognition session for audio at the given sample rate. */
    public synchronized void startRecognizing(int sampleRate) {
        recognizing = true;
    }

    /** Takes size bytes of audio for the open session; with no recognizer nothing is heard in it. */
    public void recognize(byte[] data, int size) {
    }

    /** Ends the open session; its listeners are told it completed. */
    public void finishRecognizing() {
        synchronized (this) {
            if (!recognizing) {
                return;
            }
            recognizing = false;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCompleted();
        }
    }
}
