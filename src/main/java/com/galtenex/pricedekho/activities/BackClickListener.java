/*
 * Hides the drawer sub-menu, rebuilds the category menu, then records the tap using the label's
 * text as it reads at click time.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

final class BackClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView labelView;

	BackClickListener(NavigationDrawerActivity activity, TextView labelView) {
		this.activity = activity;
		this.labelView = labelView;
	}

	@Override
	public void onClick(View v) {
		NavigationDrawerActivity.toggleSubMenu(activity, false);
		activity.buildCategoryMenu();
		// The label text is used twice, and the second copy gets "-Back" appended, so a label
		// reading "Mobiles" records "Mobiles" with "Mobiles-Back".
		Utils.trackSubDrawerClick(activity, labelView.getText().toString(),
				labelView.getText().toString() + "-Back");
	}
}
