package collection;

import androidx.collection.SparseArrayCompat;

import ui.recycler.ItemViewDelegate;

/** The item delegates of a MultiItemTypeAdapter by view type. */
@SuppressWarnings("rawtypes")
public class DelegateManager extends SparseArrayCompat<ItemViewDelegate> {
}
