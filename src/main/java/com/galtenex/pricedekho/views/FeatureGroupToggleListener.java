/*
 * Handles clicks on a feature group header by showing or hiding that group's table and swapping
 * its arrow icon to match.
 */
package com.galtenex.pricedekho.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class FeatureGroupToggleListener implements View.OnClickListener {

	private TableLayout table;

	private ImageView icon;

	FeatureGroupToggleListener(FeaturesView owner, TableLayout table,
			ImageView icon) {
		this.table = table;
		this.icon = icon;
	}

	@Override
	public void onClick(View view) {
		// Only GONE counts as hidden; a table in any other state is collapsed and gets the right
		// arrow.
		if (this.table.getVisibility() == View.GONE) {
			UiHelper.expandView(table);
			icon.setImageResource(R.drawable.up_mark_arrow);
		} else {
			UiHelper.collapseView(table);
			icon.setImageResource(R.drawable.right_mark_arrow);
		}
	}
}
