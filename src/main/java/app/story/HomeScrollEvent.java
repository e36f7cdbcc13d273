package app.story;

import android.support.v4.media.TextBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The flag is public and not final, so changing it after the event is used as a hash key changes
 * its hash.
 */
public final class HomeScrollEvent {
    public boolean isScroll;

    /**
     * Defaults isScroll to false.
     */
    public HomeScrollEvent() {
        this(false);
    }

    public HomeScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeScrollEvent)) {
            return false;
        }
        return isScroll == ((HomeScrollEvent) o).isScroll;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, matching equals.
        int value = this.isScroll ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        return TextBuilder.begin("HomeScrollEvent(isScroll=").append(isScroll).append(')').toString();
    }
}
