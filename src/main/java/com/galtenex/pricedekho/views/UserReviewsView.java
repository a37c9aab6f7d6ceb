/*
 * Builds the user reviews section of a product page from the wrapper's UserReview and adds it to
 * the given container. buildReviews fills the summary texts and stars and adds five bars comparing
 * how many reviews gave each star count. It then lists each review with its stars, author, date
 * and HTML-rendered text. addRatingRow builds one bar and posts a RatingBarWidthRunnable that
 * scales it against the largest count. With no UserReview, nothing is inflated or added.
 */
package com.galtenex.pricedekho.views;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.UserReview;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserReviewsView {

	private UserReview userReview;

	private LinearLayout container;

	/**
	 * activity and wrapper are package-visible so ProductShareListener can read them.
	 */
	BaseActivity activity;

	ProductDetailsWrapper wrapper;

	private ViewGroup rootGroup = null;

	public UserReviewsView(BaseActivity activity, LinearLayout container,
			ProductDetailsWrapper wrapper) {
		this.activity = activity;
		this.wrapper = wrapper;
		this.container = container;

		if (wrapper != null) {
			if (wrapper.getUserReview() != null)
				this.userReview = wrapper.getUserReview();
		}

		buildReviews();
	}

	private void buildReviews() {
		if (userReview == null)
			return;
		View baseView = this.activity.getLayoutInflater().inflate(
				R.layout.c_user_reviews, null, false);

		TextView averageRating = (TextView) baseView.findViewById(R.id.average);
		TextView totalReview = (TextView) baseView
				.findViewById(R.id.totalRating);
		TextView ofText = (TextView) baseView.findViewById(R.id.ratingOf);

		TextView userReviewTitle = (TextView) baseView
				.findViewById(R.id.userReviewTitle);
		TextView userReviewCount = (TextView) baseView
				.findViewById(R.id.userReviewCount);

		TextView reviewShare = (TextView) baseView
				.findViewById(R.id.reviewShare);

		activity.getFontHelper();
		TypefaceApplier.apply(activity, averageRating);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, totalReview);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, ofText);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, userReviewTitle);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, userReviewCount);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, reviewShare);

		// The totalRating view shows the average rating, while the formatted review count goes to
		// userReviewCount.
		totalReview.setText(userReview.getAverageRating() + "");
		userReviewCount.setText(String.format(activity.getResources()
				.getString(R.string.total_rating_count),
				userReview.getReviewCount()));
		// set stars
		UiHelper.fillRatingStars((LinearLayout) baseView
				.findViewById(R.id.ratingLayout),
				userReview.getAverageRating(), activity);

		// The share view opens the product popup for this page's product.
		reviewShare.setOnClickListener(new ProductShareListener(this));

		// Set stars ratio
		LinearLayout ratingRatioContainer = (LinearLayout) baseView
				.findViewById(R.id.rating_star_ratio);
		if (userReview.getRatingWiseCount() != null) {
			UserReview.RatingWiseCount ratingRatio = userReview
					.getRatingWiseCount();
			if (ratingRatioContainer != null && ratingRatio != null) {
				// Clears existing children so that only the five rows below remain.
				ratingRatioContainer.removeAllViews();

				int firstStar = ratingRatio.getFirst();
				int secondStar = ratingRatio.getSecond();
				int thirdStar = ratingRatio.getThird();
				int forthStar = ratingRatio.getFourth();
				int fifthStar = ratingRatio.getFifth();

				List<Integer> starRatios = new ArrayList<Integer>();
				starRatios.add(firstStar);
				starRatios.add(secondStar);
				starRatios.add(thirdStar);
				starRatios.add(forthStar);
				starRatios.add(fifthStar);

				// Bars are scaled against the largest count. With counts 10, 0, 5, 20 and 40 for
				// one to five stars, max is 40, so the five-star bar keeps full width, four stars
				// gets 0.5 and one star gets 0.25. If all counts are zero, 0.0 / 0.0 is NaN, which
				// the int cast in RatingBarWidthRunnable turns into width 0.
				int max = Collections.max(starRatios);

				// 5 star
				View row5 = addRatingRow("5", String.valueOf(fifthStar),
						R.color.ratingBar5Bkg, ((double) fifthStar / (double) max));
				// Rows are added from five stars down to one, each labelled with its raw count.
				ratingRatioContainer.addView(row5);
				// 4 star
				View row4 = addRatingRow("4", String.valueOf(forthStar),
						R.color.ratingBar4Bkg, ((double) forthStar / (double) max));
				ratingRatioContainer.addView(row4);
				// 3 star
				View row3 = addRatingRow("3", String.valueOf(thirdStar),
						R.color.ratingBar3Bkg, ((double) thirdStar / (double) max));
				ratingRatioContainer.addView(row3);
				// 2 star
				View row2 = addRatingRow("2", String.valueOf(secondStar),
						R.color.ratingBar2Bkg, ((double) secondStar / (double) max));
				ratingRatioContainer.addView(row2);
				// 1 star
				View row1 = addRatingRow("1", String.valueOf(firstStar),
						R.color.ratingBar1Bkg, ((double) firstStar / (double) max));
				ratingRatioContainer.addView(row1);
			}
		}

		// |-----------------------------------| user review starts
		LinearLayout container = (LinearLayout) baseView
				.findViewById(R.id.reviewListContainer);
		// The local container above shadows the field; the whole section is added to
		// this.container at the end.
		container.setVisibility(View.VISIBLE);
		if (userReview.getReviewDetail() != null) {
			for (UserReview.UserReviewDetail item : userReview.getReviewDetail()) {

				View reviewView = null;
				if (item != null) {
					reviewView = activity.getLayoutInflater().inflate(
							R.layout.c_user_review_item, null, false);
					TextView name = (TextView) reviewView
							.findViewById(R.id.user_reviewer_name);
					TextView date = (TextView) reviewView
							.findViewById(R.id.txt_turtle);
					TextView commentView = (TextView) reviewView
							.findViewById(R.id.comment);
					activity.getFontHelper();
					TypefaceApplier.apply(activity, name);
					activity.getFontHelper();
					TypefaceApplier.apply(activity, date);
					activity.getFontHelper();
					TypefaceApplier.apply(activity, commentView);
					// stars
					UiHelper.fillRatingStars((LinearLayout) reviewView
							.findViewById(R.id.ratingLayout), item.getRating(),
							activity);
					name.setText(item.getUser());
					date.setText(item.getDate());
					// Description text is parsed as HTML, so its tags become formatting.
					commentView.setText(Html.fromHtml(item.getDescription()));
				}
				container.addView(reviewView);
			}
		} else {
			// Without review details the list area is hidden, but the summary is still shown.
			container.setVisibility(View.GONE);
		}

		if (this.container != null)
			this.container.addView(baseView);
	}

	/**
	 * Builds one breakdown row; perc receives the raw count for that star, not a percentage.
	 */
	private View addRatingRow(String star, String perc, int color, double ratio) {
		final View row = activity.getLayoutInflater().inflate(
				R.layout.c_product_listview_item_user_review_rating_item, null,
				false);
		final TextView startext = (TextView) row.findViewById(R.id.startext);
		final TextView ratePer = (TextView) row.findViewById(R.id.ratePer);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, startext);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, ratePer);
		startext.setText(star);
		ratePer.setText(perc);
		LinearLayout ratingBar = (LinearLayout) row
				.findViewById(R.id.customRatingBar);

		// Posted so the width change runs later on the UI thread, after the row has been returned
		// and added; the bar's own width is read at that point.
		ratingBar.post(new RatingBarWidthRunnable(this, ratingBar, ratio));

		ratingBar.setBackgroundColor(activity.getResources().getColor(color));

		return row;
	}
}
