package com.galtenex.pricedekho.fragments;

import android.view.View;

/**
 * Click handler that only asks the fragment's accountActivity to open the support tab; it keeps no state
 * of its own.
 */
final class RefreshClickListener implements View.OnClickListener {
	
	private ActivityLogFragment fragment;
	
	RefreshClickListener(ActivityLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.accountActivity.selectSupportTab();
	}
}
