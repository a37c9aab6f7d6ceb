/*
 * Shows the date picker dialog on each tap. The same dialog is built once in FormFetchAsyncTask,
 * so every tap reuses its max date.
 */
package com.galtenex.pricedekho.fragments;

import android.app.DatePickerDialog;
import android.view.View;

final class ShowDatePickerListener implements View.OnClickListener {
    private DatePickerDialog datePicker;

    ShowDatePickerListener(AccountFragment2 fragment, DatePickerDialog datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(View v) {
        if (datePicker != null) {
            datePicker.show();
        }
    }
}
