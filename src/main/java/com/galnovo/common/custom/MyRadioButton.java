package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The gift panel's choice mark: doChecked shows (as the selected state) whether its gift is the chosen one. */
public class MyRadioButton extends FrameLayout {
    public boolean checked;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
