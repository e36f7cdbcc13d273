package app.story;

import android.support.v4.media.TextBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event value carrying an unread count; two events with the same count are equal.
 */
public final class UnreadCsMessageCountEvent {
    public final int count;

    /**
     * Defaults the count to zero.
     */
    public UnreadCsMessageCountEvent() {
        this(0);
    }

    public UnreadCsMessageCountEvent(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnreadCsMessageCountEvent)) {
            return false;
        }
        return count == ((UnreadCsMessageCountEvent) o).count;
    }

    @Override
    public int hashCode() {
        // The count itself is the hash, which keeps it consistent with equals.
        return count;
    }

    @Override
    @NotNull
    public String toString() {
        return TextBuilder.begin("UnReadCsMessageCountEvent(count=").append(count).append(')').toString();
    }
}
