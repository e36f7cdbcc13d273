/*
 * Sends a debounced avatar click to the FeedNotificationAdapter's callback, looking up the item by
 * position when the click arrives rather than when the row was bound.
 */
package app.adapter

import android.view.View
import app.common.DebouncedClickListener

internal class ItemClickHandler(
    private val adapter: FeedNotificationAdapter,
    private val position: Int
) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        adapter.mOnAvatarClickListener.invoke(adapter.items[position], position)
    }
}
