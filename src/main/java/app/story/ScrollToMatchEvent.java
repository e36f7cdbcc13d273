package app.story;

import android.support.v4.media.TextBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable event holding one flag; equality and hash depend only on that flag.
 */
public final class ScrollToMatchEvent {
    public final boolean isMatching;

    public ScrollToMatchEvent(boolean isMatching) {
        this.isMatching = isMatching;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScrollToMatchEvent)) {
            return false;
        }
        return isMatching == ((ScrollToMatchEvent) o).isMatching;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, so equal flags always hash equally.
        int value = this.isMatching ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is ScrollToMatch rather than the class name.
        return TextBuilder.begin("ScrollToMatch(isMatching=").append(isMatching).append(')').toString();
    }
}
