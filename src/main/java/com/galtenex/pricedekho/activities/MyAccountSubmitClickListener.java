/*
 * Validates the profile form and sends the details through an UpdatePersonalDetailsTask. Every
 * text field is trimmed, and the newsletter checkbox becomes "1" when checked and "0" otherwise.
 * Name and email are required, and email must pass isValidEmail; pincode and phone are optional
 * but are checked when filled. The first failing check shows its toast and nothing is sent. Only
 * one task runs at a time, guarded by activity.fetchTask.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

final class MyAccountSubmitClickListener implements View.OnClickListener {

	private MyAccountPriceCartActivity activity;
	private EditText pincodeField;
	private EditText addressField;
	private EditText landmarkField;
	private EditText stateField;
	private EditText nameField;
	private EditText emailField;
	private EditText phoneField;
	private CheckBox newsletterBox;

	MyAccountSubmitClickListener(MyAccountPriceCartActivity activity,
			EditText nameField, EditText emailField, EditText phoneField,
			EditText pincodeField, EditText addressField,
			EditText landmarkField, EditText stateField, CheckBox newsletterBox) {
		this.activity = activity;
		this.nameField = nameField;
		this.emailField = emailField;
		this.phoneField = phoneField;
		this.pincodeField = pincodeField;
		this.addressField = addressField;
		this.landmarkField = landmarkField;
		this.stateField = stateField;
		this.newsletterBox = newsletterBox;
	}

	@Override
	public void onClick(View v) {
		String name = nameField.getText().toString().trim();
		String email = emailField.getText().toString().trim();
		String phone = phoneField.getText().toString().trim();
		String pincode = pincodeField.getText().toString().trim();
		String address = addressField.getText().toString().trim();
		String landmark = landmarkField.getText().toString().trim();
		String state = stateField.getText().toString().trim();
		String newsletter = "0";
		if(newsletterBox.isChecked()){
			newsletter = "1";
		}
		
			if (name.equals("")) {
				UiHelper.showToast(
						activity,
						activity.getResources().getString(R.string.msg_hint_edt_name));
			} else if (email.equals("")) {
				UiHelper.showToast(
						activity,
						activity.getResources().getString(
								R.string.msg_hint_edt_email));
			} else if(!UiHelper.isValidEmail(email)){
				UiHelper.showToast(
						activity,
						activity.getResources().getString(
								R.string.msg_invalid_email));
			} else if (pincode != null && !pincode.isEmpty() && (pincode.length() != activity.getResources().getInteger(R.integer.pincode_length))) {
				// A non-empty pincode must be exactly pincode_length characters long; an empty
				// pincode skips this check.
				UiHelper.showToast(
						activity,
						activity.getResources().getString(
								R.string.msg_hint_edt_pincode));
			} else if ((!phone.equals("")) && (!UiHelper.isValidEmail(phone))) {
				UiHelper.showToast(
						activity,
						activity.getResources().getString(
								R.string.msg_invalid_email));
			} else {
				// Clicks while the previous task is still pending or running do nothing.
				if (activity.fetchTask == null
						|| activity.fetchTask.getStatus() == AsyncTask.Status.FINISHED) {
					// The request parameters are built from name, phone, an empty string, address,
					// state, pincode and newsletter. The task also receives the raw values,
					// landmark included.
					activity.fetchTask = new UpdatePersonalDetailsTask(
							activity,
							activity,
							Utils.buildProfileParams(activity, name, phone,
									"", address, state, pincode, newsletter), name, phone, newsletter, pincode, address, landmark, state);
					// Uses the thread pool executor so the request does not wait behind other
					// AsyncTasks on the serial executor.
					activity.fetchTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				}
			}
	}

}
