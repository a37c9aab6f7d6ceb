/*
 * Handles a drawer entry tap by closing the drawer and opening the hot offers screen. It then
 * records the tap with the title and subtitle texts as they read at click time, and resets the
 * sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class LogoutClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	LogoutClickListener(NavigationDrawerActivity activity, TextView titleView,
			TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public void onClick(View v) {
		NavigationDrawerActivity.closeDrawer(activity);
		activity.getResources().getString(R.string.best_offers);
		Utils.openHotOffers(activity);
		Utils.trackSubDrawerClick(activity, titleView.getText().toString(),
				subtitleView.getText().toString());
		// As in the other drawer listeners, the sub-menu reset is the last step, after the views
		// have been read for tracking.
		NavigationDrawerActivity.toggleSubMenu(activity, false);
	}

}
