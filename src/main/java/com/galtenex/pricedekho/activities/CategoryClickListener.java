/*
 * Handles a tap on a filtered category entry in the navigation drawer. It closes the drawer and
 * opens the stored category, passing the stored filter tag's link rewrite. It then records the tap
 * using the title and subtitle texts as they read at that moment, and resets the sub-menu last.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private VCategory category;
	private FilterTag filterTag;
	private TextView titleView;
	private TextView subtitleView;

	CategoryClickListener(NavigationDrawerActivity activity,
			VCategory category, FilterTag filterTag, TextView titleView,
			TextView subtitleView) {
		super();
		this.activity = activity;
		this.category = category;
		this.filterTag = filterTag;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public void onClick(View v) {
		NavigationDrawerActivity.closeDrawer(activity);
		// filterTag must not be null, because getLinkRewrite is called on it here.
		Utils.openCategoryWithFilters(activity, category, null, true,
				filterTag.getLinkRewrite(), null);
		Utils.trackSubDrawerClick(activity, titleView.getText().toString(),
				subtitleView.getText().toString());
		// The sub-menu reset comes after tracking, which is the same order the other drawer
		// listeners in this package use.
		NavigationDrawerActivity.toggleSubMenu(activity, false);
	}

}
