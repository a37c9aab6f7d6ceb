/*
 * Reveals the content layout and removes the placeholder entirely (GONE frees its space), then
 * asks ActivityLogFragment to load more visited stores.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ToggleViewClickListener implements View.OnClickListener {
	
	private ActivityLogFragment fragment;
	private LinearLayout contentLayout;
	private TextView placeholderView;
	
	ToggleViewClickListener(ActivityLogFragment fragment, LinearLayout contentLayout, TextView placeholderView) {
		this.fragment = fragment;
		this.contentLayout = contentLayout;
		this.placeholderView = placeholderView;
	}

	@Override
	public void onClick(View v) {
		contentLayout.setVisibility(View.VISIBLE);
		placeholderView.setVisibility(View.GONE);
		ActivityLogFragment.loadMoreVisitStores(fragment);
	}
	
}
