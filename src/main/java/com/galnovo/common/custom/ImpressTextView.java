/*
 * Draws a tag with a rounded outline and shows a bean's name and checked state.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galnovo.common.bean.ImpressBean;

/** A rounded tag showing an impression's name; a picked one is drawn selected. */
public class ImpressTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public ImpressTextView(Context context) {
        this(context, null);
    }

    public ImpressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is 1 px in the text colour read at construction, so changing the text colour
        // later does not recolour it.
        background.setStroke(1, getCurrentTextColor());
        setBackground(background);
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setBean(ImpressBean bean) {
        setText(bean.getName());
        // Selection follows the bean's checked flag, so any state-list colour set on the view
        // shows the picked look.
        setSelected(bean.isChecked());
    }
}
