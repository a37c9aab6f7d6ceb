/*
 * Click handler that tells the ActivityLogFragment's MyAccountActivity to switch to its account
 * settings tab.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class AccountClickListener2 implements View.OnClickListener {
	private ActivityLogFragment account;

	AccountClickListener2(ActivityLogFragment account) {
		this.account = account;
	}

	@Override
	public final void onClick(View v) {
		account.accountActivity.selectAccountSettingsTab();
	}

}
