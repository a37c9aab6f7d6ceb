/*
 * Selection state lives in the static FiltersActivity.selectedFilters set, which every
 * FilterAdapter shares, so a tick in one group appears in the chip row of every adapter drawn
 * later. getView takes each checkbox's state from that set, onClick changes the set, and
 * showSelection rebuilds the chips at construction and after every click. Chip names are looked up
 * across all groups through the wrapper. Any group's adapter can therefore name filters chosen
 * elsewhere.
 */
package com.galtenex.pricedekho.adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * One checkbox per filter of a group. Ticking adds the filter's link rewrite to the shared
 * FiltersActivity.selectedFilters, unticking removes it, and the names of all selected filters
 * are shown in listParent. Filters without matching items can only be unticked.
 */
public final class FilterAdapter extends BaseAdapter implements View.OnClickListener {

	private FiltersActivity activity;
	private String groupName;
	private List<Entity> features;
	private LinearLayout listParent;
	private VCategory category;
	private FilterRequestWrapper filterWrapper;
	/**
	 * Only changes the pageType sent with the tracking event.
	 */
	private boolean offerMode;

	public FilterAdapter(FiltersActivity activity, String groupName, List<Entity> features, LinearLayout listParent,
			VCategory category, FilterRequestWrapper filterWrapper, boolean offerMode) {
		this.activity = activity;
		this.groupName = groupName;
		this.features = features;
		this.listParent = listParent;
		this.category = category;
		this.filterWrapper = filterWrapper;
		this.offerMode = offerMode;
		// Draws the chips for filters that were chosen before this adapter existed.
		showSelection();
	}

	@Override
	public int getCount() {
		// A null feature list gives an empty list instead of failing.
		return features != null ? features.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return features.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only checkboxes made below come back as convertView, so the cast holds.
		CheckBox checkBox = (CheckBox) convertView;
		if (checkBox == null) {
			checkBox = new CheckBox(activity);
			checkBox.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			// Font and listener are set once per new checkbox; the tag, text and checked state are
			// reset on every bind.
			TypefaceApplier.apply(activity, checkBox);
			checkBox.setOnClickListener(this);
		}
		FeatureGroup.Feature feature = (FeatureGroup.Feature) features.get(position);
		// The checked state comes from the shared set and not from the view, so a recycled
		// checkbox shows its current feature correctly.
		boolean selected = FiltersActivity.selectedFilters.contains(feature.getLinkRewrite());
		checkBox.setTag(feature);
		// A feature named "4 GB" with 12 items reads "4 GB (12)".
		checkBox.setText(feature.getName() + " (" + feature.getItemCount() + ")");
		checkBox.setChecked(selected);
		// With 0 items an unticked filter is disabled, but a ticked one stays enabled so it can
		// still be unticked.
		checkBox.setEnabled(selected || feature.getItemCount() > 0);
		return checkBox;
	}

	@Override
	public void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		FeatureGroup.Feature feature = (FeatureGroup.Feature) checkBox.getTag();
		// A CheckBox toggles before its click listener runs, so isChecked is already the new
		// state.
		if (checkBox.isChecked()) {
			FiltersActivity.selectedFilters.add(feature.getLinkRewrite());
			// Only ticking is tracked, as on the store filter screen.
			TrackerUtil.trackEvent("filterBy", Utils.toParamMap(new String[] { "pageType",
					offerMode ? "Offers" : activity.getScreenName(), "filters", feature.getName(), "category",
					category != null ? category.getName() : "", "filterGroup", groupName }));
		} else {
			FiltersActivity.selectedFilters.remove(feature.getLinkRewrite());
		}
		// Redrawn after every change so the chip row matches the shared set.
		showSelection();
	}

	/**
	 * Rebuilds the row of selected filter names. A filter of another group is named through the
	 * wrapper; one the wrapper does not know shows its link rewrite.
	 */
	private void showSelection() {
		// Without a chip container nothing is drawn, but the set is still updated by onClick.
		if (listParent == null) {
			return;
		}
		// The chips are rebuilt from scratch, so removed filters disappear and the order follows
		// the set's iteration.
		listParent.removeAllViews();
		// Six density-independent pixels; at density 2.0 that gives 12 px side padding, 6 px top
		// and bottom, a 12 px corner radius and 6 px margins.
		int padding = (int) (6 * activity.getResources().getDisplayMetrics().density);
		for (String linkRewrite : FiltersActivity.selectedFilters) {
			TextView chip = new TextView(activity);
			chip.setText(findFilterName(linkRewrite));
			chip.setPadding(padding, padding / 2, padding, padding / 2);
			GradientDrawable background = new GradientDrawable();
			background.setCornerRadius(padding);
			background.setColor(0xFFE3F2FD);
			chip.setBackgroundDrawable(background);
			TypefaceApplier.apply(activity, chip);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
			listParent.addView(chip, params);
		}
	}

	/**
	 * A linear scan over every group and feature; the first feature whose link rewrite matches
	 * gives the name.
	 */
	private String findFilterName(String linkRewrite) {
		if (filterWrapper != null && filterWrapper.getGroups() != null) {
			for (FeatureGroup group : filterWrapper.getGroups()) {
				for (FeatureGroup.Feature feature : group.getFeatures()) {
					if (linkRewrite.equals(feature.getLinkRewrite())) {
						return feature.getName();
					}
				}
			}
		}
		// A link rewrite that no group of the wrapper knows, or any link rewrite when the wrapper
		// or its groups are null, is shown as it is.
		return linkRewrite;
	}
}
