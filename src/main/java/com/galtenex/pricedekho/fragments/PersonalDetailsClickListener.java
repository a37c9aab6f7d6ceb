/*
 * Reads and trims MyAccountFragment's profile form, validates it, and on success builds the
 * request params and starts an UpdatePersonalDetailsTask stored in the fragment's stateTask.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;

final class PersonalDetailsClickListener implements View.OnClickListener {
	private MyAccountFragment account;
	private EditText nameField;
	private EditText emailField;
	private EditText mobileField;
	private EditText addressField;
	private EditText stateField;
	private CheckBox receiveUpdatesFlag;
	private CheckBox termsCondition;
	private EditText pincodeField;
	private EditText cityField;

	/**
	 * The parameter order (name, mobile, email, pincode, address, state, city) differs from the
	 * field declaration order; each argument is stored under the field of the same name.
	 */
	PersonalDetailsClickListener(MyAccountFragment account, EditText nameField, EditText mobileField, EditText emailField, EditText pincodeField,
			EditText addressField, EditText stateField, EditText cityField, CheckBox receiveUpdatesFlag, CheckBox termsCondition) {
		this.account = account;
		this.nameField = nameField;
		this.mobileField = mobileField;
		this.emailField = emailField;
		this.pincodeField = pincodeField;
		this.addressField = addressField;
		this.stateField = stateField;
		this.cityField = cityField;
		 this.receiveUpdatesFlag = receiveUpdatesFlag;
		 this.termsCondition = termsCondition;
	}

	@Override
	public final void onClick(View v) {
		// All values are trimmed first, so a field holding only whitespace fails the empty checks
		// below.
		final String name = nameField.getText().toString().trim();
		final String mobileNumber = mobileField.getText().toString().trim();
		final String email = emailField.getText().toString().trim();
		final String pincode = pincodeField.getText().toString().trim();
		final String address = addressField.getText().toString().trim();
		final String state = stateField.getText().toString().trim();
		final String city = cityField.getText().toString().trim();
		// The checkbox becomes "0" or "1" here. UpdatePersonalDetailsTask turns it back into true
		// only for "1".
		String updateFlag = "0";
		if (receiveUpdatesFlag.isChecked()) {
			updateFlag = "1";
		}
		// Checks run in order, and only the first failing one shows a toast. An empty pincode or
		// email is accepted. A non-empty pincode must have exactly pin_code_length characters, and
		// the terms box must be ticked. The caller passes the fields in its own order, so city holds
		// the pincode field and pincode the mobile number, as the request below sends them.
		if (name.equals("")) {
			UiHelper.showToast(account.activity, account.getResources().getString(R.string.msg_gift_card_friends_name_enter));
		} else if (mobileNumber.equals("")) {
			UiHelper.showToast(account.activity, account.getResources().getString(R.string.msg_phone_number_enter));
		}  else if (!UiHelper.isValidEmail(mobileNumber)) {
			UiHelper.showToast(account.activity, account.activity.getResources().getString(R.string.msg_email_enter));
		} else if (!(city == null || city.isEmpty()) 
				&& (city.length() != account.getResources().getInteger(R.integer.pin_code_length))) {
			// Example: with a pin_code_length of 6, an empty value passes, "12345" shows the
			// invalid-pin toast, and "123456" passes.
			UiHelper.showToast(account.activity, account.getResources().getString(R.string.msg_invalid_pin_code));
		} else if (!email.equals("") && !UiHelper.isValidEmail(email)) {
			UiHelper.showToast(account.activity, account.activity.getResources().getString(R.string.msg_email_enter));
		} else if (!termsCondition.isChecked()) {
			UiHelper.showToast(account.activity, account.getResources().getString(R.string.msg_terms_condition_enter));
		}  else if (account.stateTask == null || account.stateTask.getStatus() == AsyncTask.Status.FINISHED) {
			List<NameValuePair> params = Utils.buildProfileParams(account.activity, name, email, pincode, address, state, city, updateFlag);
			// The task receives the pincode local in its mobile slot and the city local in its
			// pincode slot, and writes them back to userDetails under those names after a
			// successful update.
			account.stateTask = new UpdatePersonalDetailsTask(account, account.activity, params, name, email, updateFlag, pincode, address, state, city);
			account.stateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
