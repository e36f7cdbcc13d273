/*
 * Content observer whose kind, fixed at construction, decides what each change notice does: it
 * either raises a shared changed flag or bumps a shared counter.
 */
package app.analytics.store;

import android.database.ContentObserver;

public final class ChangeObserver extends ContentObserver {

    public final int kind;

    public ChangeObserver(int i) {
        super(null);
        kind = i;
    }

    @Override
    public final void onChange(boolean z) {
        // Kind 0 sets ChangeFlags.changed; any other value, such as 1, increments Flag.changeCount
        // instead.
        switch (kind) {
            case 0:
                ChangeFlags.changed.set(true);
                return;
            default:
                Flag.changeCount.incrementAndGet();
                return;
        }
    }
}
