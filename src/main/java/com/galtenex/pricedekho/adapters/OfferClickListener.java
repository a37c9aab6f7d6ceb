/*
 * Opens the all-offers screen for an offer's store link and records the store click with the row's
 * position. Before opening, it appends a "+" and a lower-cased resource word for colour, size or
 * storage whenever the OfferListAdapter's label contains that word.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class OfferClickListener implements OnClickListener {

	private OfferListAdapter adapter;
	private Offer offer;
	private int position;

	OfferClickListener(OfferListAdapter adapter, Offer offer, int position) {
		this.adapter = adapter;
		this.offer = offer;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Stays empty when offer is null, so openAllOffers is still called, with an empty link.
		String storeLink = "";
		if (offer != null) {
			storeLink = offer.getStoreLinkRewrite();
			// The three checks are independent and cumulative, so a label holding both the colour
			// and the size words gives link+colour+size in that order. Matching is case-sensitive
			// against the lower-cased resource text.
			if (adapter.label != null
					&& adapter.label.contains(adapter.activity.getResources()
							.getString(R.string.colour).toLowerCase())) {
				storeLink = storeLink
						+ "+"
						+ adapter.activity.getResources()
								.getString(R.string.colour).toLowerCase();

			}
			if (adapter.label != null
					&& adapter.label.contains(adapter.activity.getResources()
							.getString(R.string.size).toLowerCase())) {
				storeLink = storeLink
						+ "+"
						+ adapter.activity.getResources()
								.getString(R.string.size).toLowerCase();

			}
			if (adapter.label != null
					&& adapter.label.contains(adapter.activity.getResources()
							.getString(R.string.storage).toLowerCase())) {
				storeLink = storeLink
						+ "+"
						+ adapter.activity.getResources()
								.getString(R.string.storage).toLowerCase();

			}
		}
		// Tracking needs the store name, so it is skipped without an offer, while the screen still
		// opens.
		if (offer != null)
			Utils.trackStoreClick(adapter.activity, offer.getStoreName(), position);
		Utils.openAllOffers(adapter.activity, storeLink);

	}
}
