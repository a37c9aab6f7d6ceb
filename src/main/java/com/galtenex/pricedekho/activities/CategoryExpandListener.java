/*
 * Handles a tap on a drawer category row, which either navigates or expands depending on its arrow
 * icon. A row whose arrow is GONE is handled as a leaf: the tap opens its category and records the
 * tap. A row with a visible arrow toggles its nested list open or closed instead. The arrow image
 * is then swapped to match the list's new state.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class CategoryExpandListener implements View.OnClickListener {
	private ImageView arrowView;
	private VCategory category;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout subList;
	private NavigationDrawerActivity activity;

	CategoryExpandListener(NavigationDrawerActivity activity,
			ImageView arrowView, VCategory category, TextView titleView,
			TextView subtitleView, LinearLayout subList) {
		this.activity = activity;
		this.arrowView = arrowView;
		this.category = category;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.subList = subList;
	}

	@Override
	public void onClick(View v) {
		// The arrow's visibility alone picks the mode, so a row whose arrow is only INVISIBLE
		// still takes the expand path.
		if (arrowView.getVisibility() == View.GONE) {
			NavigationDrawerActivity.closeDrawer(activity);
			Utils.openCategory(activity, category, null, true);
			Utils.trackSubDrawerClick(activity, titleView.getText().toString(),
					subtitleView.getText().toString());
			NavigationDrawerActivity.toggleSubMenu(activity, false);
		} else {
			// The sublist's current visibility decides the direction of the toggle, so the arrow
			// points up while the list is expanded and down while it is collapsed.
			if (subList.getVisibility() == View.GONE) {
				UiHelper.expandView(subList);
				arrowView.setImageResource(R.drawable.ic_arrow_up_dark);
			} else {
				UiHelper.collapseView(subList);
				arrowView.setImageResource(R.drawable.arrow_down);
			}
		}
	}
}
