/*
 * Validates the change-password form and, when it passes, starts a PasswordUpdateTask on the
 * thread pool. The checks run in order and stop at the first failure, which shows a toast. Each of
 * current, new and confirm must be non-blank, and then all three must reach the min_pwd_length
 * resource. At most one task runs at a time, because a new task is created only when none exists
 * or the last one has finished.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

final class MyAccountPasswordClickListener implements View.OnClickListener {
	private MyAccountPriceCartActivity activity;

	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;

	MyAccountPasswordClickListener(MyAccountPriceCartActivity activity,
			EditText currentPasswordField, EditText newPasswordField,
			EditText confirmPasswordField) {
		this.activity = activity;

		this.currentPasswordField = currentPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}

	@Override
	public void onClick(View v) {
		String currentPassword = currentPasswordField.getText().toString();
		String newPassword = newPasswordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();

		// Blank means empty after trimming. The field label is inserted into the msg_empty_field
		// format.
		if (currentPassword.trim().equals("")) {
			UiHelper.showToast(
					activity,
					String.format(activity.getResources().getString(
							R.string.msg_empty_field), "Current"));
		} else if (newPassword.trim().equals("")) {
			UiHelper.showToast(
					activity,
					String.format(activity.getResources().getString(
							R.string.msg_empty_field), "New"));
		} else if (confirmPassword.trim().equals("")) {
			UiHelper.showToast(
					activity,
					String.format(activity.getResources().getString(
							R.string.msg_empty_field), "Confirm"));
		} else if ((currentPassword.length() < activity.getResources().getInteger(R.integer.min_pwd_length))
				|| (newPassword.length() < activity.getResources().getInteger(R.integer.min_pwd_length))
				|| (confirmPassword.length() < activity.getResources().getInteger(R.integer.min_pwd_length))) {
			// Length is measured on the untrimmed text, so leading or trailing spaces count toward
			// the minimum.
			UiHelper.showToast(activity, activity.getResources().getString(R.string.msg_invalid_password));
		} else {
			// A click while a task is still pending or running does nothing.
			if (activity.submitTask == null
					|| activity.submitTask.getStatus() == AsyncTask.Status.FINISHED) {
				activity.submitTask = new PasswordUpdateTask(
						activity,
						activity,
						Utils.buildChangePasswordParams(activity,
								currentPassword, newPassword,
								confirmPassword));
				// The thread pool executor keeps this request from queuing behind other AsyncTasks
				// on the default serial executor.
				activity.submitTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
		}

	}
}
