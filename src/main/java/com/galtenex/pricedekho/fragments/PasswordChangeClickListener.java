/*
 * Validates MyAccountFragment's three password fields on click and, when they pass, starts an
 * UpdatePasswordTask that is stored in the fragment's updateTask.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;

final class PasswordChangeClickListener implements View.OnClickListener {
	private MyAccountFragment account;
	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	
	PasswordChangeClickListener(MyAccountFragment account, EditText currentPasswordField, EditText newPasswordField, EditText confirmPasswordField) {
		this.account = account;
		this.currentPasswordField = currentPasswordField;
		this.newPasswordField  = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}

	@Override
	public final void onClick(View v) {
		// Each check below shows a toast and stops, so only the first problem found is reported.
		String currentPassword = currentPasswordField.getText().toString();
		String newPassword = newPasswordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();
		// The emptiness checks trim the text, so a field holding only spaces counts as empty. The
		// length check that follows uses the untrimmed length.
		if (currentPassword.trim().equals("")) {  
			UiHelper.showToast(account.activity, String.format(account.activity.getResources().getString(R.string.msg_field_content_enter), "Current"));
		} else if (newPassword.trim().equals("")) {
			UiHelper.showToast(account.activity, String.format(account.activity.getResources().getString(R.string.msg_field_content_enter), "New"));
		} else if (confirmPassword.trim().equals("")) {
			UiHelper.showToast(account.activity, String.format(account.activity.getResources().getString(R.string.msg_field_content_enter), "Confirm"));
		} else if ((currentPassword.length() < account.activity.getResources().getInteger(R.integer.password_length)) 
				|| (newPassword.length() < account.activity.getResources().getInteger(R.integer.password_length))
				|| (confirmPassword.length() < account.activity.getResources().getInteger(R.integer.password_length))) {
			// Reached when any field is shorter than the password_length integer resource.
			// Example: with a minimum of 6, "  abcd" passes because its two spaces count toward
			// the length, while "abcde" fails.
			UiHelper.showToast(account.activity, account.activity.getResources().getString(R.string.msg_invalid_password));
		} else if (account.updateTask == null || account.updateTask.getStatus() == AsyncTask.Status.FINISHED) {
			List<NameValuePair> params = Utils.buildChangePasswordParams(account.activity, currentPassword, newPassword, confirmPassword);
			account.updateTask = new UpdatePasswordTask(account, account.activity, params);
			// The task's constructor has already opened the progress dialog before it is executed
			// here.
			account.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}


}
