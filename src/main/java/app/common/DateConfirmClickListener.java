/*
 * Handles clicks in a date-picker dialog. On the confirm button it refuses any date later than now
 * with a toast, and otherwise sends the calendar's date to the listener as "yyyy-MM-dd" and closes
 * the dialog. A click on any other view just closes the dialog.
 */
package app.common;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;

import app.res3.ResIds;
import app.res3.StringIds;
import com.galnovo.common.utils.DialogUitl;

import java.util.Calendar;
import java.util.Date;

public final class DateConfirmClickListener implements View.OnClickListener {

    public final DialogUitl.DateSelectListener listener;
    public final Calendar calendar;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        DialogUitl.DateSelectListener listener = this.listener;
        Calendar calendar = this.calendar;
        Dialog dialog = this.dialog;
        if (v.getId() == ResIds.btn_confirm) {
            // With no listener the return also skips the dismiss below, so the dialog stays open.
            if (listener == null) {
                return;
            }

            Date date = calendar.getTime();
            // A date even one millisecond ahead of the current time is refused, and the dialog
            // stays open so another date can be picked.
            if (date.getTime() > new Date().getTime()) {
                ToastUtil.showToast(StringResolver.getString(StringIds.edit_profile_right_date));
                return;
            }

            listener.onDateSelected(DateFormat.format("yyyy-MM-dd", calendar).toString());
        }
        dialog.dismiss();
    }

    public DateConfirmClickListener(DialogUitl.DateSelectListener listener, Calendar calendar, Dialog dialog) {
        this.listener = listener;
        this.calendar = calendar;
        this.dialog = dialog;
    }
}
