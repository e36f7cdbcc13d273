package app.story;

import android.support.v4.media.TextBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable event with one scrolling flag; equality and hash use only that flag.
 */
public final class MatchMainScrollingEvent {
    public final boolean isScrolling;

    public MatchMainScrollingEvent(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatchMainScrollingEvent)) {
            return false;
        }
        return isScrolling == ((MatchMainScrollingEvent) o).isScrolling;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, so equal flags always hash equally.
        int value = this.isScrolling ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        return TextBuilder.begin("MatchMainScrollingEvent(isScrolling=").append(isScrolling).append(')').toString();
    }
}
