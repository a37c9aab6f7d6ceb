/*
 * Opens UiHelper's product popup, anchored to the clicked view, for the product of the owning
 * UserReviewsView.
 */
package com.galtenex.pricedekho.views;

import android.view.View;

import com.galtenex.pricedekho.utils.UiHelper;

final class ProductShareListener implements View.OnClickListener {

	private UserReviewsView reviews;

	ProductShareListener(UserReviewsView reviews) {
		this.reviews = reviews;
	}

	@Override
	public void onClick(View v) {
		UiHelper.showProductPopup(reviews.activity,
				reviews.wrapper.getProduct(), v);
	}

}
