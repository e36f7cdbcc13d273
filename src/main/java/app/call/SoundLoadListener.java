/*
 * When the owner's SoundPool finishes loading a sample, plays the owner's soundId rather than the
 * loaded sampleId, once at full volume with no loop. It does so only if the load succeeded and
 * soundId is not -1.
 */
package app.call;

import android.media.SoundPool;

import java.util.Objects;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final ImMessageHandler owner;

    public SoundLoadListener(ImMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        ImMessageHandler imMessageHandler = this.owner;
        Objects.requireNonNull(imMessageHandler);
        if (status == 0 && imMessageHandler.soundId != -1) {
            soundPool.play(imMessageHandler.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
