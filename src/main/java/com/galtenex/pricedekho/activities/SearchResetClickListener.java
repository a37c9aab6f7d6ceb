/*
 * Handles a drawer entry tap by closing the drawer and opening the offers home screen. It then
 * records the tap with the title and subtitle texts, and resets the sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

final class SearchResetClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	SearchResetClickListener(NavigationDrawerActivity activity,
			TextView titleView, TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public void onClick(View v) {
		NavigationDrawerActivity.closeDrawer(activity);
		Utils.openOffersHome(activity);
		Utils.trackSubDrawerClick(activity, titleView.getText().toString(),
				subtitleView.getText().toString());
		// The sub-menu is reset only after navigation and tracking, which is the same order the
		// sibling listeners use.
		NavigationDrawerActivity.toggleSubMenu(activity, false);
	}

}
