// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView): show()
// opens the platform date dialog; its confirm calls onTimeSelect with the chosen day.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(options.context, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // Only the day is kept, so onTimeSelect gets midnight of it in the default time zone;
            // the real wheel picker also gives hours, minutes and seconds.
            chosen.clear();
            chosen.set(year, month, day);
            if (options.listener != null) options.listener.onTimeSelect(chosen.getTime(), picker);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (options.startDate != null) dialog.getDatePicker().setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) dialog.getDatePicker().setMaxDate(options.endDate.getTimeInMillis());
        if (options.titleText != null) dialog.setTitle(options.titleText);
        if (options.submitText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, dialog);
        if (options.cancelText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, dialog);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }
}
