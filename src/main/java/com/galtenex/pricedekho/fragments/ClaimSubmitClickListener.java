/*
 * Validates the claim form when submit is tapped, checking the date, retailer, referral,
 * transaction id and order id in that order. Only the first failing field is reported, with a
 * toast. When all pass, it builds the request parameters, adds the fragment's retailerId and
 * receiptData, and starts a ClaimAsyncTask.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class ClaimSubmitClickListener implements View.OnClickListener {
    private TextView dateView;
    private AccountFragment2 fragment;
    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    private EditText fourthInput;

    ClaimSubmitClickListener(AccountFragment2 fragment, TextView dateView, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput) {
        this.fragment = fragment;
        this.dateView = dateView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }

    @Override
    public void onClick(View view) {
        // Every value is trimmed, so input made only of spaces counts as empty.
        String transactionDate = dateView.getText().toString().trim();
        String referral = firstInput.getText().toString().trim();
        String transactionId = secondInput.getText().toString().trim();
        String orderId = thirdInput.getText().toString().trim();
        // The total amount is not checked and is sent as entered, even when empty. receiptData is
        // sent as it stands, which is null if no image has been picked.
        String totalAmount = fourthInput.getText().toString().trim();

        if (transactionDate == null || transactionDate.isEmpty()) {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.transaction_date_error));
        } else if (fragment.retailerId == null || fragment.retailerId.equals("0")) {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.select_retailer));
        } else if (referral == null || referral.isEmpty()) {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.refferal_err));
        } else if (transactionId == null || transactionId.isEmpty()) {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.transaction_err));
        } else if (orderId == null || orderId.isEmpty()) {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.order_err));
        } else {
            // No new task is created while one is pending or running. Because the ClaimAsyncTask
            // constructor shows the progress dialog, a tap that creates no task shows nothing.
            if (fragment.claimTask == null || fragment.claimTask.getStatus() == AsyncTask.Status.FINISHED) {
                fragment.claimTask = new ClaimAsyncTask(fragment, fragment.activity, Utils.buildTransactionParams(fragment.activity,
                        transactionDate, fragment.retailerId, referral, transactionId, orderId, totalAmount, fragment.receiptData));

                fragment.claimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }
    }
}
