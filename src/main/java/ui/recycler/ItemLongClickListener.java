/*
 * Long-click listener that requires an adapter and returns false, so the long click is reported as
 * not consumed.
 */
package ui.recycler;

import android.view.View;

import com.galnovo.common.recycleview.MultiItemTypeAdapter;

import java.util.Objects;

public class ItemLongClickListener implements View.OnLongClickListener {

  public final MultiItemTypeAdapter adapter;

  public ItemLongClickListener(MultiItemTypeAdapter adapter, ViewHolder holder) {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    Objects.requireNonNull(adapter);
    return false;
  }
}
