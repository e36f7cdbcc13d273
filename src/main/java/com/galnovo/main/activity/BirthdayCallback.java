/*
 * Stores the date chosen in the picker in the owning activity's birthday field, shows it in the
 * tapped text view and marks that view selected.
 */
package com.galnovo.main.activity;

import com.galnovo.common.utils.DialogUitl;

public class BirthdayCallback implements DialogUitl.DateSelectListener {

    public final BirthdayClickListener clickListener;

    @Override
    public void onDateSelected(String date) {
        clickListener.owner.birthday = date;
        clickListener.birthdayView.setText(date);
        clickListener.birthdayView.setSelected(true);
    }

    public BirthdayCallback(BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
