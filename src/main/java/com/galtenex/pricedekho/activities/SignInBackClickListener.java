/*
 * Makes a clicked view act like the system back button by calling the activity's onBackPressed.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

final class SignInBackClickListener implements View.OnClickListener {

	private SignInSignUpActivity activity;

	SignInBackClickListener(SignInSignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
