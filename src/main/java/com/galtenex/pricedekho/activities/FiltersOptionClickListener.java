/*
 * Handles a tap on one filter group row. It highlights the tapped row, records the row's tag as
 * the selected group, reloads the filters if the selection changed since the last reload, and then
 * shows that group.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

final class FiltersOptionClickListener implements View.OnClickListener {

	private FiltersActivity activity;
	private List optionViews;

	FiltersOptionClickListener(FiltersActivity activity, List optionViews) {
		this.activity = activity;
		this.optionViews = optionViews;
	}

	@Override
	public void onClick(View v) {
		// Every row is reset to white first, so only the tapped row stays gray; the list must hold
		// Views.
		for (View option : (List<View>) optionViews) {
			option.setBackgroundColor(activity.getResources().getColor(
					R.color.white));
		}

		v.setBackgroundColor(activity.getResources().getColor(R.color.gray));

		activity.selectedGroup = (String) v.getTag();

		// Filters are reloaded only when the joined static selection differs, ignoring case, from
		// the last query. If nothing was picked since the last reload, the strings match and the
		// reload is skipped. The query is updated before reloading so the next tap compares
		// against it.
		if (FiltersActivity.selectedFilters != null
				|| activity.selectedFiltersQuery != null) {
			if (!Utils.joinWithPlus(
					FiltersActivity.selectedFilters).equalsIgnoreCase(
					activity.selectedFiltersQuery)) {
				activity.selectedFiltersQuery = Utils
						.joinWithPlus(FiltersActivity.selectedFilters);
				FiltersActivity.reloadFilters(activity);
			}
		}

		activity.showSelectedGroup();
	}

}
