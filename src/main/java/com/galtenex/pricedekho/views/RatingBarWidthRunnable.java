/*
 * Scales a rating bar's width by a ratio, replacing its layout params with RelativeLayout ones
 * that fill the parent's height.
 */
package com.galtenex.pricedekho.views;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class RatingBarWidthRunnable implements Runnable {

	private LinearLayout bar;

	private double ratio;

	RatingBarWidthRunnable(UserReviewsView owner, LinearLayout bar, double ratio) {
		this.bar = bar;
		this.ratio = ratio;
	}

	@Override
	public void run() {
		int width = bar.getLayoutParams().width;
		// For example, a width of 200 and a ratio of 0.5 give 100; the cast truncates.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * ratio), RelativeLayout.LayoutParams.MATCH_PARENT);

		bar.setLayoutParams(params);
	}

}
