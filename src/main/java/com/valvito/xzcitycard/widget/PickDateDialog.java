/*
 * Chains two platform dialogs: the date dialog opens at today, and picking a date opens a 24-hour
 * time dialog at the current time. The listener gets the formatted text only when both are
 * confirmed; cancelling either dialog gives no callback.
 */
package com.valvito.xzcitycard.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day and then a time, handed over as "yyyy-MM-dd HH:mm".
 */
public class PickDateDialog {

    public interface OnPickDateDialogListener {
        void onTime(String date);
    }

    private final Context mContext;

    public PickDateDialog(Context context) {
        mContext = context;
    }

    public void displayDialog(final OnPickDateDialogListener listener) {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The picker's month starts at 0, hence month + 1, so month 2 from the
                        // picker prints as 03. Locale.US keeps the digits ASCII, and hour 9,
                        // minute 7 prints as 09:07.
                        listener.onTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                                year, month + 1, dayOfMonth, hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
