/*
 * Wraps a modal ListPopupWindow that is anchored on the label and opened by the label's click
 * listener. The label must be set before any item is picked, because the selection callback writes
 * the picked item's text to it.
 */
package com.galnovo.matisse.internal.ui.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import ui.album.AlbumsDropdownClickListener;

/**
 * The picker's album chooser: its label opens a popup list of the albums; picking one shows its
 * name on the label and reports its position.
 */
public class AlbumsSpinner {
    public final ListPopupWindow listPopupWindow;
    public ListAdapter adapter;
    private TextView label;

    public AlbumsSpinner(Context context) {
        listPopupWindow = new ListPopupWindow(context);
        // Modal, so touches outside the popup do not reach the screen behind it.
        listPopupWindow.setModal(true);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listPopupWindow.setAdapter(adapter);
    }

    public void setSelectedTextView(TextView label) {
        this.label = label;
        listPopupWindow.setAnchorView(label);
        label.setOnClickListener(new AlbumsDropdownClickListener(this));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // The label shows String.valueOf of the picked item, so for a list of strings it is
            // the album name. The popup is dismissed before the caller is told.
            label.setText(String.valueOf(adapter.getItem(position)));
            listPopupWindow.dismiss();
            listener.onItemClick(parent, view, position, id);
        });
    }
}
