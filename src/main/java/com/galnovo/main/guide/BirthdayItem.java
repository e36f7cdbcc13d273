/*
 * Builds the birthday step of the guide: a progress bar, a date picker opened 18 years before
 * today and a next button. bindViewHolder creates one Calendar per bind. The picker's change
 * listener updates it and the next button reads it, so the saved value is the picked date, or the
 * opening date if the picker was never touched. On next, the date is written as a year-month-day
 * string to GuideUploadData, and a GuideWrapPosition carrying the following position is posted on
 * the event bus.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.event.EventBusHelper;

import app.common.AppHelper;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.lang.reflect.Field;
import java.util.Calendar;

public class BirthdayItem extends ItemManager<BirthdayItem.BirthdayModel, BirthdayItem.GuideBirthdayViewholder> {
    @Override
    public void bindViewHolder(GuideBirthdayViewholder viewholder, int position, int itemCount) {
        // Progress is position over itemCount, truncated to a whole percent; for example, position
        // 2 of 8 gives 0.25 and a bar value of 25.
        float progress = (float) position /itemCount;
        viewholder.progressBar.setProgress((int) (progress*100));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);

        // The picker opens 18 years before today; calendar starts at that same date and follows
        // the picker through onDateChanged.
        viewholder.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // remember the picked date
                calendar.set(year,month,day);
            }
        });

        hackDatePicker(viewholder.datePicker);

        viewholder.nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //save birthday and next
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;  // month start from 0
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The numbers are not zero padded, so a single-digit month or day takes one
                // character in the string instead of two.
                String birthday = year + "-" + month + "-" + day;
                GuideUploadData.getInstance().birthday = birthday;

                // The event carries position + 1, the index of the step after this one.
                GuideWrapPosition wrap = new GuideWrapPosition(position + 1);
                EventBusHelper.getInstance().post(wrap);
            }
        });
    }

    public BirthdayItem(Context context, BirthdayModel describeModel, Class<GuideBirthdayViewholder> holderClass) {
        super(context,describeModel,holderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_birthday_layout;
    }

    public static class BirthdayModel{

    }

    public static class GuideBirthdayViewholder extends GuideAdapter.BaseViewHolder{

        private ProgressBar progressBar;
        private DatePicker datePicker;
        private TextView nextTv;

        public GuideBirthdayViewholder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(IdRes.birthday_progressbar);
            datePicker = (DatePicker) itemView.findViewById(IdRes.datePicker);
            nextTv = (TextView) itemView.findViewById(IdRes.birthday_next_tv);


            float radius = DensityUtil.dp2px(23);
            AppHelper.setRoundedBackground(nextTv, radius, nextTv.getContext().getColor(ColorRes.color_FE3052));
        }
    }

    // Paints the selection dividers of the picker's NumberPickers white via reflection.
    private void hackDatePicker(DatePicker datePicker) {
        // Relies on the picker's first child holding, as its own first child, a LinearLayout whose
        // children are all NumberPickers; any other structure makes these casts throw
        // ClassCastException.
        LinearLayout parentLayout = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);

        for (int i = 0; i < parentLayout.getChildCount(); ++i) {
            NumberPicker picker = (NumberPicker) parentLayout.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Searches NumberPicker's declared fields by name. If none matches, that picker
                // keeps its divider, and a failing set is only printed, so binding continues.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.WHITE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }
    }
}
