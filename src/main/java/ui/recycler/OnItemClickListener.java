package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.recycleview.MultiItemTypeAdapter;

/** Row click listener that is handed the clicked row's item from its adapter's data. */
public interface OnItemClickListener<T> extends MultiItemTypeAdapter.OnItemClickListener {
  void onItemClick(ViewHolder holder, T item, int position);

  @Override
  @SuppressWarnings("unchecked")
  default void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    MultiItemTypeAdapter<T> adapter = (MultiItemTypeAdapter<T>) holder.getBindingAdapter();
    onItemClick((ViewHolder) holder, adapter.getData().get(position), position);
  }
}
