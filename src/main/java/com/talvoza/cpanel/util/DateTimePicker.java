package com.talvoza.cpanel.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Asks for a date, then a time, and writes the result into the target TextView. getDate is null
 * until both are picked.
 */
public class DateTimePicker implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    Context context;
    TextView target;
    Calendar date;
    /**
     * The date being picked; it becomes the result only once a time is set.
     */
    Calendar picked;

    public DateTimePicker(Context context, TextView target) {
        this.context = context;
        this.target = target;
    }

    /**
     * Starts at the last picked date, or now.
     */
    public void show() {
        picked = Calendar.getInstance();
        if (date != null) {
            picked.setTimeInMillis(date.getTimeInMillis());
        }
        new DatePickerDialog(context, this, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH),
                picked.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        picked.set(year, month, dayOfMonth);
        new TimePickerDialog(context, this, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
        picked.set(Calendar.MINUTE, minute);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        date = picked;
        target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date.getTime()));
    }

    public Calendar getDate() {
        return date;
    }

    /**
     * null clears the date; the target's text is left to the caller.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }
}
