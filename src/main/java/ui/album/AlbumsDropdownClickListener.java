/*
 * Opens the album spinner's popup list on click, sized to its album count but capped at six rows.
 */
package ui.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;

import com.galnovo.matisse.internal.ui.widget.AlbumsSpinner;

import java.util.Objects;

import app.res4.Dimens;

public class AlbumsDropdownClickListener implements View.OnClickListener {

  public final AlbumsSpinner spinner;

  public AlbumsDropdownClickListener(AlbumsSpinner spinner) {
    this.spinner = spinner;
  }

  @Override
  public void onClick(View v) {
    // With a 40px row, 9 albums give a 240px popup and 3 albums give 120px.
    int itemHeight = v.getResources()
        .getDimensionPixelSize(Dimens.album_item_height);
    ListPopupWindow popupWindow = spinner.listPopupWindow;
    // show at most 6 items
    int height = spinner.adapter.getCount() > 6 ?
        itemHeight * 6 : itemHeight * spinner.adapter.getCount();
    Objects.requireNonNull(popupWindow);
    // Negative heights are refused unless they equal the WRAP_CONTENT or MATCH_PARENT constants.
    if (height < 0 && ViewGroup.LayoutParams.WRAP_CONTENT != height
        && ViewGroup.LayoutParams.MATCH_PARENT != height) {
      throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
    }
    // The height is set before show so the popup opens at the computed size.
    popupWindow.setHeight(height);
    spinner.listPopupWindow.show();
  }

}
