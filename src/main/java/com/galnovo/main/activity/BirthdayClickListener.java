/*
 * Opens a date picker when the birthday field is tapped, passing a BirthdayCallback that uses this
 * listener's owner and view to store and show the chosen date.
 */
package com.galnovo.main.activity;

import android.view.View;
import android.widget.TextView;

import com.galnovo.common.utils.DialogUitl;

public class BirthdayClickListener implements View.OnClickListener {

    public final NewStartActivity owner;
    public final TextView birthdayView;

    @Override
    public void onClick(View v) {
        DialogUitl.showDatePickerDialog(owner.mContext, null, new BirthdayCallback(this));
    }

    public BirthdayClickListener(NewStartActivity owner, TextView birthdayView) {
        this.owner = owner;
        this.birthdayView = birthdayView;
    }
}
