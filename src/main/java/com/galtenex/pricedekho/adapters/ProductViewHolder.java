/*
 * Looks up and keeps the child views of one product row so getView does not search the layout on
 * every bind. Which fields get filled follows the same showDetails and viewMode pair that picked
 * the layout. Detail rows get the price range, offers and variant views, and other rows get the
 * product image and a single price. Grid rows add the strike price, and plain list rows add the ad
 * views. Fields for other modes stay null, so callers touch only those that match the mode.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.fragments.ViewMode;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.fonts.typeface.util.TypefaceApplier;

final class ProductViewHolder {

	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView formattedPriceView;
	TextView strikePriceView;
	TextView highestPriceView;
	TextView addButton;
	RelativeLayout compareButtonContainer;
	TextView offersView;
	TextView keyFeaturesView;
	CustomImageView productImage;
	LinearLayout ratingContainer;
	TextView ratingText;
	/**
	 * adContainer and adLayout are set only for plain list rows.
	 */
	LinearLayout adContainer;
	RelativeLayout adLayout;
	TextView variantCountView;
	HorizontalScrollView variantScroll;
	LinearLayout variantThumbs;

	public ProductViewHolder(BaseActivity activity,
			View convertView, ViewMode viewMode, boolean showDetails) {

		// The ad views are looked up only for the plain list layout.
		if (!showDetails) {
			if (viewMode == ViewMode.LIST) {
				adContainer = (LinearLayout) convertView
						.findViewById(R.id.adView_containerList);
				adLayout = (RelativeLayout) convertView
						.findViewById(R.id.adMobParent);
				convertView.findViewById(R.id.textAd);

			}
		}

		// Looked up for detail and plain list rows alike; getView uses the rating views in both,
		// but key features only in plain list rows.
		if(viewMode == ViewMode.LIST) {
			keyFeaturesView = (TextView) convertView
					.findViewById(R.id.tv_key_features);
			ratingContainer = (LinearLayout) convertView
					.findViewById(R.id.rating_holder_layout);
			ratingText = (TextView) convertView
					.findViewById(R.id.ratings_layout_text);
		}

		// Image, title and compare button are looked up for every mode.
		imageView = (ImageView) convertView.findViewById(R.id.productThumb);
		nameView = (TextView) convertView.findViewById(R.id.productTitle);
		addButton = (TextView) convertView.findViewById(R.id.btn_add_compare);
		compareButtonContainer = (RelativeLayout) convertView.findViewById(R.id.btn_add_compare_layout);
		if (showDetails) {
			formattedPriceView = (TextView) convertView
					.findViewById(R.id.formattedPrice);
			highestPriceView = (TextView) convertView
					.findViewById(R.id.highestPrice);
			offersView = (TextView) convertView.findViewById(R.id.btnOffers);
			variantCountView = (TextView) convertView.findViewById(R.id.variant_count);
			variantScroll = (HorizontalScrollView) convertView.findViewById(R.id.variant_scroll);
			variantThumbs = (LinearLayout) convertView.findViewById(R.id.variant_thumb_layout);
		} else {
			productImage = (CustomImageView) convertView
					.findViewById(R.id.product_image);
			priceView = (TextView) convertView.findViewById(R.id.tv_price);
			// The strike price is looked up only for grid rows, and getView writes it only in grid
			// mode.
			if (viewMode == ViewMode.GRID) {
				strikePriceView = (TextView) convertView
						.findViewById(R.id.strike_price);
			}
		}
		// Fonts are applied to each text field whether or not this mode looked it up.
		activity.getFontHelper();
		TypefaceApplier.apply(activity, nameView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, priceView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, strikePriceView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, addButton);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, formattedPriceView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, highestPriceView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, offersView);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, keyFeaturesView);

		// Default label; getView sets Added or Add again on every bind.
		addButton.setText(activity.getResources()
				.getString(R.string.add));
	}
}
