/*
 * Chooses which registered delegate draws each list item, and routes the binding of a holder to
 * that delegate by view type.
 */
package delegate;

import collection.DelegateManager;

import ui.recycler.ItemViewDelegate;
import ui.recycler.ViewHolder;

/** Picks, for each item, the first delegate that takes it; its view type is the delegate's key. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemViewDelegateManager<T> {
    public DelegateManager delegates = new DelegateManager();

    // The scan runs from the last entry down to index 0, so when several delegates accept an item,
    // the one at the highest index wins and its key becomes the view type. If none accepts it,
    // this throws.
    public int getItemViewType(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    public ItemViewDelegate getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(ViewHolder holder, T item, int position) {
        // The holder's own view type picks the delegate, so the holder must have been made for a
        // type that getItemViewType returned.
        getDelegate(holder.getItemViewType()).convert(holder, item, position);
    }
}
