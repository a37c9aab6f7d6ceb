/*
 * Validates the redeem form's name, email, phone, amount and terms checkbox on each click, then
 * starts a cash-back request. The checks run in order and stop at the first failure, which shows
 * one toast. When every check passes, the entered values are sent to tracking along with the
 * user's balance. A new request task is created only if none exists or the previous one has
 * finished, so repeated taps during a pending request do nothing.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

import org.apache.http.NameValuePair;

final class RedeemClickListener implements View.OnClickListener {
    private RedeemFragment owner;
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText amountField;
    private CheckBox termsCheckBox;
    RedeemClickListener(RedeemFragment owner, EditText nameInput, EditText emailInput, EditText phoneInput, EditText amountInput, CheckBox termsCheckBox) {
        this.owner = owner;
        nameField = nameInput;
        emailField = emailInput;
        phoneField = phoneInput;
        amountField = amountInput;
        this.termsCheckBox = termsCheckBox;
    }

    @Override
    public void onClick(View view) {
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String phone = phoneField.getText().toString().trim();
        String amount = amountField.getText().toString().trim();
        if (name == null || name.isEmpty()) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_name));
        } else if (email == null || email.isEmpty()) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_email_blank));
        } else if (!UiHelper.isValidEmail(email)) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_email_incorrect));
        } else if (phone == null || phone.isEmpty() || phone.length() != owner.getResources().getInteger(R.integer.phone_length)) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_phone));
        } else if (amount == null || amount.isEmpty()) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_amount));
        } else if (!termsCheckBox.isChecked()) {
            UiHelper.showToast(owner.activity, owner.getResources().getString(R.string.error_terms_mandatory));
        } else {

            if (owner.userDetails != null) {
                // Tracking runs only when user details were loaded, but the request below is sent
                // either way.
                String balance = String.valueOf((int) owner.userDetails.getAvailableBalance());
                Utils.trackRedeemNow(owner.activity, email, phone, amount, balance);
            }

            // The new task is stored on the owner, which lets the next click check its status.
            if (owner.redeemTask == null || owner.redeemTask.getStatus() == AsyncTask.Status.FINISHED) {
                List<NameValuePair> params = Utils.buildPaymentParams(owner.activity, name, email, phone, amount);
                owner.redeemTask = new RedeemCashBackTask(owner, owner.activity, params);
                owner.redeemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
