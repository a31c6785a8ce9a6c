package cn.solrirel.jmgc.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The order dialogs' date fields: a date picker opened on the day given (today when it is 0) that
 * hands back the first moment of the day picked.
 */
final class DayPicker {

    interface OnDayPicked {
        void onDayPicked(long day);
    }

    private DayPicker() {
    }

    static void pick(Context context, long day, OnDayPicked listener) {
        Calendar calendar = Calendar.getInstance();
        if (day != 0) {
            calendar.setTimeInMillis(day);
        }
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            listener.onDayPicked(picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
