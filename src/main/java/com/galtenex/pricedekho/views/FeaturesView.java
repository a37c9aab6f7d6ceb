/*
 * Builds the product specification section from the wrapper's feature groups and adds it to the
 * given container. Each group with features becomes a header plus a table of name and value rows
 * in alternating colours. Only the first group in the list starts expanded, and each header gets a
 * FeatureGroupToggleListener to show or hide its table. With no feature list, nothing is inflated
 * or added.
 */
package com.galtenex.pricedekho.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class FeaturesView {

	private LinearLayout container;

	private List<FeatureGroup> featureGroups;

	private BaseActivity activity;

	private ViewGroup rootGroup = null;

	public FeaturesView(BaseActivity activity, LinearLayout container,
			ProductDetailsWrapper wrapper) {
		this.activity = activity;
		this.container = container;

		if (wrapper != null) {
			if (wrapper.getFeatures() != null)
				this.featureGroups = wrapper.getFeatures();
		}

		buildFeatureGroups();
	}

	private void buildFeatureGroups() {
		if (featureGroups == null)
			return;

		View baseView = this.activity.getLayoutInflater().inflate(
				R.layout.c_features, null, false);
		LinearLayout groupContainer = (LinearLayout) baseView
				.findViewById(R.id.groupContainer);

		if (featureGroups != null && featureGroups.size() > 0) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			// Counts every group, including ones skipped for having no features, so if the first
			// group is empty no table starts expanded.
			int i = 0;
			for (FeatureGroup group : featureGroups) {
				View view = null;
				// Groups without features add no view at all.
				if (group.getFeatures() != null
						&& group.getFeatures().size() != 0) {
					view = inflater.inflate(
							R.layout.c_product_listview_item_info_feature_group,
							null);
					final RelativeLayout header = (RelativeLayout) view
							.findViewById(R.id.featureItemHeader);
					final ImageView toggle = (ImageView) view
							.findViewById(R.id.toggleFeatureGroup);
					toggle.setImageResource(R.drawable.right_mark_arrow);
					TextView featureGroupName = (TextView) view
							.findViewById(R.id.featureGroupName);
					this.activity.getFontHelper();
					TypefaceApplier.apply(this.activity, featureGroupName);

					featureGroupName.setText(group.getName());

					TableLayout features = (TableLayout) view
							.findViewById(R.id.featureTable);
					// Counts every feature from 1, including nameless ones that add no row, so
					// colours alternate by list position: position 1 gets feature_even_bkg and
					// position 2 gets feature_odd_bkg.
					int j = 1;
					for (FeatureGroup.Feature feature : group.getFeatures()) {
						View rowFeatureView = null;
						if (feature.getName() != null
								&& !feature.getName().isEmpty()) {
							rowFeatureView = inflater.inflate(
									R.layout.c_product_listview_item_info_feature_item,
									null);
							TextView name = (TextView) rowFeatureView
									.findViewById(R.id.name);
							TextView value = (TextView) rowFeatureView
									.findViewById(R.id.value);

							this.activity.getFontHelper();
							TypefaceApplier.apply(this.activity, name);
							this.activity.getFontHelper();
							TypefaceApplier.apply(this.activity, value);
							name.setText(feature.getName());
							value.setText(feature.getValue());

							if (j % 2 == 0)
								rowFeatureView.setBackgroundColor(activity
										.getResources().getColor(
												R.color.feature_odd_bkg));
							else
								rowFeatureView.setBackgroundColor(activity
										.getResources().getColor(
												R.color.feature_even_bkg));
						}
						if (rowFeatureView != null)
							features.addView(rowFeatureView);
						// A view from UiHelper.inflateLoadingView is appended after each feature,
						// whether or not a row was added for it.
						View loaderView = UiHelper.inflateLoadingView(inflater);
						if (loaderView != null)
							features.addView(loaderView);
						j++;
					}
					// Tables start hidden, which is the state FeatureGroupToggleListener checks
					// for before expanding.
					features.setVisibility(View.GONE);
					if (i == 0) {
						features.setVisibility(View.VISIBLE);
						toggle.setImageResource(R.drawable.up_mark_arrow);
					}

					// The listener holds this group's own table and arrow, so each header toggles
					// only its own group.
					header.setOnClickListener(new FeatureGroupToggleListener(this,
							features, toggle));
				}

				if (view != null)
					groupContainer.addView(view);

				i++;

			}
		}
		// With a null container, the section is built but never shown.
		if (this.container != null)
			this.container.addView(baseView);
	}

}
