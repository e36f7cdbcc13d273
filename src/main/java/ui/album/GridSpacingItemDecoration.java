package ui.album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Assumes each item spans one column, so its column is position % spanCount.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  public int spanCount;
  public int spacing;
  public boolean includeEdge;

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    int column = position % spanCount; // item column

    // Spacing 12, 3 columns: left/right are 12/4, 8/8, 4/12, each cell 16 wide in total. Without
    // edges: 0/8, 4/4, 8/0. Integer division can leave a pixel's difference.
    if (includeEdge) {
      // spacing - column * ((1f / spanCount) * spacing)
      outRect.left = spacing - column * spacing / spanCount;
      // (column + 1) * ((1f / spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount;

      if (position < spanCount) {
        // top edge
        outRect.top = spacing;
      }
      // item bottom
      outRect.bottom = spacing;
    } else {
      // column * ((1f / spanCount) * spacing)
      outRect.left = column * spacing / spanCount;
      // spacing - (column + 1) * ((1f / spanCount) * spacing)
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        // item top
        outRect.top = spacing;
      }
    }
  }
}
