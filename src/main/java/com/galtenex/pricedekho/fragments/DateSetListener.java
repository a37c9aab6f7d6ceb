/*
 * Writes the date picked in the dialog into the transaction date field, using the format that
 * FormFetchAsyncTask passes in.
 */
package com.galtenex.pricedekho.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private TextView dateView;
    private SimpleDateFormat dateFormat;

    DateSetListener(AccountFragment2 fragment, TextView dateView, SimpleDateFormat dateFormat) {
        this.dateView = dateView;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar's is, so it is passed through unchanged.
        // The time of day is left as now, but only the date part is formatted.
        cal.set(year, month, day);
        dateView.setText(dateFormat.format(cal.getTime()));
    }
}
