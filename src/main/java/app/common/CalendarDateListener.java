/*
 * Copies each date the DatePicker reports into the shared Calendar, so the calendar holds the last
 * date the user picked.
 */
package app.common;

import android.widget.DatePicker;

import java.util.Calendar;

public final class CalendarDateListener implements DatePicker.OnDateChangedListener {
    public final Calendar calendar;

    public CalendarDateListener(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
        // The month is zero-based in both DatePicker and Calendar, so it passes through unchanged;
        // time-of-day fields are left as they were.
        this.calendar.set(year, month, dayOfMonth);
    }
}
