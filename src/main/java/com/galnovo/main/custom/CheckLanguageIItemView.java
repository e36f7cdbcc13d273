/*
 * Builds a single-choice list row. The constructor inflates item_single_check_box directly into
 * this LinearLayout and keeps the title text and check image. fillView sets the title, then
 * switches both children between a checked and an unchecked look.
 */
package com.galnovo.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ColorIds;
import app.res2.DrawableIds2;
import res.LayoutIds;
import res.ViewIds;

import compat.ResourceHolder;

public class CheckLanguageIItemView extends LinearLayout {
    private TextView checkTv;
    private ImageView checkImg;
    private void setCheckStyle(boolean isChecked) {
        // Both the text color and the image change on every call, so a reused row never keeps the
        // previous state.
        if (isChecked) {
            // loads ResourceHolder before the color lookup
            Object lock = ResourceHolder.lock;
            checkTv.setTextColor(getContext().getColor(ColorIds.color_FE3052));
            checkImg.setImageResource(DrawableIds2.single_check_box_selected_logo_black);
        } else {
            // loads ResourceHolder before the color lookup
            Object lock = ResourceHolder.lock;
            checkTv.setTextColor(getContext().getColor(ColorIds.oye_blank));
            checkImg.setImageResource(DrawableIds2.single_check_box_unselected_logo_black);
        }
    }

    public CheckLanguageIItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the inflated children here, so root is this view and
        // the lookups search those children.
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_single_check_box, this);
        checkImg = root.findViewById(ViewIds.single_check_box_item_checkBox);
        checkTv = root.findViewById(ViewIds.single_check_box_item_title);
    }

    public void fillView(String text,boolean checked) {
        checkTv.setText(text);
        setCheckStyle(checked);
    }
}
