/*
 * Lets a single-layout list use the multi-type adapter by registering one delegate that claims
 * every item and forwards binding to the subclass's convert.
 */
package ui.recycler;

import android.content.Context;

import com.galnovo.common.recycleview.MultiItemTypeAdapter;

import collection.DelegateManager;
import delegate.ItemViewDelegateManager;

import java.util.List;

public abstract class BaseItemAdapter<T> extends MultiItemTypeAdapter<T> {

  public BaseItemAdapter(Context context, final int layoutId) {
    super(context);

    ItemViewDelegate<T> delegate = new ItemViewDelegate<T>() {
      @Override
      public int getItemViewLayoutId() {
        return layoutId;
      }

      @Override
      public boolean isForViewType(T item, int position) {
        // Accepts any item and position, so this delegate matches every row it is asked about.
        return true;
      }

      @Override
      public void convert(ViewHolder holder, T t, int position) {
        BaseItemAdapter.this.convert(holder, t, position);
      }

      // Payload-based partial updates do nothing here.
      @Override
      public void convertWithPayloads(ViewHolder holder, T t, int position, List<Object> payloads) {

      }
    };
    // register the delegate under the next free view type
    ItemViewDelegateManager manager = this.delegateManager;
    // With no delegates registered yet, size() is 0 and this one becomes view type 0.
    int viewType = ((DelegateManager) manager.delegates).size();
    ((DelegateManager) manager.delegates).put(viewType, delegate);
  }

  public abstract void convert(ViewHolder holder, T t, int position);
}
