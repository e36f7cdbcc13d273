package com.galnovo.one.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galnovo.common.bean.ImpressBean;

/**
 * An interest tag of the guide: a tap picks or unpicks it. A new pick is only taken while the
 * shared enable flag (slot 0) is true; the page's listener then counts the picks.
 */
public class InterestTextView extends AppCompatTextView implements View.OnClickListener {
    private ImpressBean bean;
    private Boolean[] enableStates;
    private View.OnClickListener otherListener;

    public InterestTextView(Context context) {
        this(context, null);
    }

    public InterestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setBean(ImpressBean bean) {
        this.bean = bean;
        setText(bean.getName());
        setSelected(bean.isChecked());
    }

    public void setEnable(Boolean[] enableStates) {
        this.enableStates = enableStates;
    }

    public void setOtherOnClickListener(View.OnClickListener listener) {
        this.otherListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        if (bean.isChecked()) {
            bean.setChecked(false);
        } else if (enableStates == null || Boolean.TRUE.equals(enableStates[0])) {
            bean.setChecked(true);
        }
        setSelected(bean.isChecked());
        if (otherListener != null) {
            otherListener.onClick(v);
        }
    }
}
