package com.galnovo.common.custom.expandableTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a feed: bind() ties the view to the item it shows (so a recycled row knows whose text
 * it holds), setContent() shows the text.
 */
public class EdithExpandableTextView extends AppCompatTextView {

    private Object boundItem;

    public EdithExpandableTextView(Context context) {
        super(context);
    }

    public EdithExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Object item) {
        boundItem = item;
    }

    public Object getBoundItem() {
        return boundItem;
    }

    public void setContent(CharSequence content) {
        setText(content);
    }
}
