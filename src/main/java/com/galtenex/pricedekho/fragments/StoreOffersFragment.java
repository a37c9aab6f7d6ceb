/*
 * Shows a filterable, sortable list of store offers, with the filter keys in screenKey and the
 * sort key in screenName, both first read from the launching intent. bindData requests the offers
 * URL built from both keys. onDataLoaded parses the reply, fills the list once, then starts a
 * second request for filter options that FilterListTask stores in filterWrapper. The filter button
 * opens FiltersAllStoreActivity, whose result replaces screenKey, and the sort dialog reports
 * through onResult, which replaces screenName. Both paths end in reloadOffers, which clears the
 * cached wrappers and loads again.
 */
package com.galtenex.pricedekho.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.FiltersAllStoreActivity;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.OfferListAdapter;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public final class StoreOffersFragment extends BaseFragment implements
		ResultCallback2 {

	private ListView offersList;
	private TextView emptyText;
	private FragmentListLoader offersTask;
	private AbstractEntityAdapter offersAdapter;
	private OffersListWrapper offersWrapper;

	/**
	 * Package-visible so FilterListTask can write the parsed filter options here; null until that
	 * task succeeds, and null again after reloadOffers.
	 */
	FilterRequestWrapper filterWrapper;
	private AsyncTask<String, Void, String> filterTask;
	private LinearLayout offersLayout;
	private LinearLayout sortButton;
	private LinearLayout filterButton;
	
	private TextView filtersText;
	
	private TextView sortByText;	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.createView(inflater, container,
				R.layout.fragment_store_offerlist);

		return view;
	}

	@Override
	protected void setupViews(View view) {

		// Requires the launching intent to carry extras; a missing key gives null.
		screenName = activity.getIntent().getExtras().getString("pageSortBy");
		screenKey = activity.getIntent().getExtras().getString("pageFilters");

		offersLayout = (LinearLayout) view.findViewById(R.id.layoutOffer);
		filterButton = (LinearLayout) view.findViewById(R.id.filter_button);
		sortButton = (LinearLayout) view.findViewById(R.id.sort_button);

		filtersText = (TextView) view.findViewById(R.id.filtersText);
		sortByText = (TextView) view.findViewById(R.id.sortByText);
		TextView sortTitle = (TextView) view.findViewById(R.id.sortTitle);
		TextView filterTitle = (TextView) view.findViewById(R.id.filterTitle);
		
		TypefaceApplier.apply(activity, filtersText );
		TypefaceApplier.apply(activity, sortByText );
		TypefaceApplier.apply(activity, sortTitle );
		TypefaceApplier.apply(activity, filterTitle );
		
		// The sort label keeps its layout text unless a non-empty sort key was passed.
		if(screenName!= null && !screenName.equals(""))
		sortByText.setText(screenName);

		offersList = (ListView) view.findViewById(R.id.offersList);
		emptyText = (TextView) view.findViewById(R.id.emptyTextview);
		
		TypefaceApplier.apply(activity, emptyText );

		if (rootLayout == null)
			rootLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
	}

	@Override
	protected void bindData() {

		// A finished AsyncTask cannot be executed again, so a fresh loader is made; a running task
		// is left alone, so only one offers request runs at a time.
		if (offersTask == null
				|| offersTask.getStatus() == AsyncTask.Status.FINISHED)
			offersTask = new FragmentListLoader(this, activity);
		if (offersTask.getStatus() != AsyncTask.Status.RUNNING) {
			offersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					buildOffersUrl());
		}
	}

	private String buildOffersUrl() {
		String apiUrl = "";
		try {
			StringBuilder url = new StringBuilder(
					"https://api.offers-portal.example/WebService/");

			url.append("GetAllStoreOfferList?");

			// Adds the filters and sort_by pairs from the current keys; any exception here is
			// printed and an empty URL is returned.
			url.append(Utils.buildApiParams(activity.getScreenName(), null,
					AppConfig.getInstance(), new String[] { "filters",
							screenKey, "sort_by", this.screenName }));
			apiUrl = url.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiUrl;
	}

	@Override
	protected void onDataLoaded(String result) {
		if (result != null)
			try {
				OffersListWrapper wrapper = (OffersListWrapper) Utils
						.parseJson(result, OffersListWrapper.class);
				if (wrapper != null) {
					// Only the first parsed reply builds the adapter; later replies skip this
					// until reloadOffers sets offersWrapper back to null.
					if (offersWrapper == null) {
						offersWrapper = wrapper;
						if (offersWrapper.getOffers() != null
								&& offersWrapper.getOffers().size() > 0) {
							  AbstractEntityAdapter fragAdapter = new OfferListAdapter(
									activity, offersWrapper.getEntities(),
									this.screenKey);

							offersAdapter = fragAdapter;
							offersList.setAdapter(offersAdapter);
							offersList.setOnItemClickListener(offersAdapter);
							offersLayout.setVisibility(LinearLayout.VISIBLE);
							// The filter and sort buttons respond only after a reply with at least
							// one offer.
							filterButton.setOnClickListener(this);
							sortButton.setOnClickListener(this);
						} else {
							offersAdapter = null;
							offersList.setAdapter(null);
						}
					}
					// The filter list is requested after every parsed reply, reusing the task
					// unless it has finished, and is skipped while a previous request still runs.
					if (filterTask == null
							|| filterTask.getStatus() == AsyncTask.Status.FINISHED)
						filterTask = new FilterListTask(this, activity);

					StringBuilder url = new StringBuilder( "https://api.offers-portal.example/WebService/" );
					url.append("GetAllStoreFilterList?");
					
					url.append(Utils
							.buildApiParams(activity.getScreenName(), "filterBy",
									AppConfig.getInstance(), new String[] {
											"filters", this.screenKey }));

					if (filterTask.getStatus() != AsyncTask.Status.RUNNING) {
						filterTask
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										url.toString());
					}

					String filters = Utils.joinFeatureGroupNames(wrapper
							.getSelectedFilters());

					// Drops the last two characters of the joined names; with no selected filters
					// the default filter title is shown instead.
					if (filters != null && !filters.equals(""))
						filtersText.setText(filters.substring(0,
								filters.length() - 2));
					else
						filtersText.setText(getResources().getString(
								R.string.filter_title));

					rootLayout.setVisibility(View.INVISIBLE);

					// The empty-state check uses the kept offersWrapper, not this reply's wrapper.
					if (offersWrapper.getOffers() == null
							|| offersWrapper.getOffers().size() == 0)
						emptyText.setVisibility(View.VISIBLE);
					else
						emptyText.setVisibility(View.INVISIBLE);
				} else {
					// A null parse result returns before closeDrawer, so the sort button is left
					// as it is.
					return;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		closeDrawer();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_button:
		{
			
			Intent filterIntent = new Intent(activity,
					FiltersAllStoreActivity.class);
			// filterWrapper may still be null here if the filter-list request has not finished.
			filterIntent.putExtra("wrapperFilter", filterWrapper);
			filterIntent.putExtra("pageFilters", this.screenKey);

			// Request code 1 is matched in onActivityResult.
			startActivityForResult(filterIntent, 1);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
			break;
		case R.id.sort_button:
			// onResult and closeDrawer re-enable sortButton, so every dialog outcome must
			// call back through one of them.
			UiHelper.showCategoryDialog(activity, this, screenName, null,
					sortButton, activity.getScreenName());
			break;
		default:
			super.onClick(view);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// A missing data intent throws here and is printed, which keeps the previous
					// filters and list.
					this.screenKey = data.getStringExtra("pageFilters");
					reloadOffers();
				}catch (Exception e) {
					e.printStackTrace();
				}
			} 
			break;
		}
	}

	private void reloadOffers() {
		// Clearing both wrappers lets onDataLoaded rebuild the adapter and empty state from the
		// next reply; a running offers task is cancelled so bindData starts a new one with the
		// updated keys.
		this.offersWrapper = null;
		this.filterWrapper = null;
		if (offersTask != null
				&& offersTask.getStatus() == AsyncTask.Status.RUNNING) {
			offersTask.cancel(true);
			offersTask = null;
		}
		bindData();
	}

	@Override
	public void onResult(List<Object> args) {
		if (args != null && args.size() > 0) {
			// Expects at least two strings: the sort key, then the label to show.
			screenName = (String) args.get(0);
			
			String displayName = (String) args.get(1);
 
			sortByText.setText(displayName);
			Utils.trackSortBy(activity, screenName);
			reloadOffers();
		}
		if (sortButton != null)
			sortButton.setEnabled(true);
	}

	@Override
	public void closeDrawer() {
		if (sortButton != null)
			sortButton.setEnabled(true);
	}
}
