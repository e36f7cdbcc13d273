/*
 * Contract for one row type: items it matches, its layout, and how rows bind.
 */
package ui.recycler;

import java.util.List;

public interface ItemViewDelegate<T> {

  boolean isForViewType(T item, int position);

  int getItemViewLayoutId();

  void convert(ViewHolder holder, T item, int position);

  void convertWithPayloads(ViewHolder holder, T item, int position, List<Object> payloads);
}
