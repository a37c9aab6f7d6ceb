/*
 * Stores the star rating as text for the review dialog; for example, 3.5 becomes "3.5", which the
 * submit listener checks and sends.
 */
package com.galtenex.pricedekho.dialogs;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	private WriteReviewDialog owner;

	RatingChangeListener(WriteReviewDialog container) {
		owner = container;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		owner.rating = String.valueOf(rating);
	}
}
