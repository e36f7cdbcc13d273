/*
 * Holds one list row's view and offers setters that find child views by id and cache each lookup,
 * so repeat calls skip findViewById. Every setter returns the holder, so calls can be chained on
 * one row.
 */
package ui.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

public class ViewHolder extends RecyclerView.ViewHolder {

  public static final int DEFAULT_VALUE = 0;

  public View itemView;

  public SparseArray<View> views;

  public Context context;

  public ViewHolder(Context context, View itemView) {
    super(itemView);
    this.context  = context;
    this.itemView = itemView;
    // The cache starts empty and fills one id at a time through getView.
    views = new SparseArray<>();
  }

  public ViewHolder setText2(int viewId, String text) {
    TextView textView = getView(viewId);
    textView.setText(text);
    return this;
  }

  public ViewHolder setImageUrl(int viewId, String url) {
    ImageView imageView = getView(viewId);
    // The Context given at construction is passed to ImageLoader for the load.
    ImageLoader.loadImageSimple(context, url, imageView);
    return this;
  }

  public ViewHolder setSelected2(int viewId, boolean visible) {
    View view = getView(viewId);
    view.setSelected(visible);
    return this;
  }

  public ViewHolder setVisibleOrGone(int viewId, boolean visible) {
    View view = getView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  public ViewHolder setVisibleOrInvisible(int viewId, boolean visible) {
    View view = getView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    return this;
  }

  /**
   * The cast is unchecked, so asking for the wrong view type fails where the result is used, not
   * here.
   */
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    // A stored null also reads back as null, so an id absent from the row is searched again on
    // each call.
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T)view;
  }
}
