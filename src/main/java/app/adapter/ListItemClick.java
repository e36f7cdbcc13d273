/*
 * Debounced click handler for one FeedNotificationAdapter row. It reads the item at the stored
 * position from the adapter's current list and passes it, with that position, to the adapter's
 * item click listener, which must be set.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class ListItemClick extends DebouncedClickListener {
    public final FeedNotificationAdapter adapter;
    public final int position;

    public ListItemClick(FeedNotificationAdapter feedNotificationAdapter, int i) {
        this.adapter = feedNotificationAdapter;
        this.position = i;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        FeedNotificationAdapter adapter = this.adapter;
        adapter.getMOnItemClickListener().onItemClick(adapter.getItems().get(this.position), this.position);
    }
}
