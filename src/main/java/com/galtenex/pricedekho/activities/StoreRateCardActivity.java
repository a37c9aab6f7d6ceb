/*
 * onCreate reads the offer once and fills every view in a single pass, adding one plain text row
 * per category. The activity is its own click listener, and the close button goes through
 * onBackPressed, so the close button and the back key leave the same way, with the same slide-down
 * animation.
 */
package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Rate card of a store, from the offer in the "offerObject" extra: the store's logo and name, its
 * cashback and the categories the cashback applies to.
 */
public class StoreRateCardActivity extends BaseActivity implements View.OnClickListener {

	public StoreRateCardActivity() {
		super("StoreRateCard", TitleIcon.TITLE_LOGO, false);
	}

	@Override
	protected final void configureActionBar(ActionBar actionBar) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PriceDekho) getApplication();
		setContentView(R.layout.activity_store_rate_card);
		Offer offer = (Offer) getIntent().getSerializableExtra("offerObject");
		UiHelper.loadImage(getImageLoader(), Utils.defaultImageOptions(), offer.getImageUrl(),
				(ImageView) findViewById(R.id.rate_card_logo));
		TextView storeName = (TextView) findViewById(R.id.rate_card_store);
		TextView cashback = (TextView) findViewById(R.id.rate_card_cashback);
		TextView closeButton = (TextView) findViewById(R.id.rate_card_close);
		// Each of these views gets the font its layout tag names; untagged views get the regular
		// one.
		TypefaceApplier.apply(this, storeName);
		TypefaceApplier.apply(this, cashback);
		TypefaceApplier.apply(this, closeButton);
		storeName.setText(offer.getStoreName());
		cashback.setText(offer.getCashbackDesc());
		LinearLayout categoryRows = (LinearLayout) findViewById(R.id.rate_card_categories);
		// Without categories the rows container keeps only what the layout gives it.
		if (offer.getCategories() != null) {
			for (VCategory category : offer.getCategories()) {
				TextView row = new TextView(this);
				row.setText(category.getName());
				// These are raw pixels, 12 above and 12 below, not scaled by the screen density.
				row.setPadding(0, 12, 0, 12);
				// A row built here has no tag, so it always gets ROBOTO_REGULAR.
				TypefaceApplier.apply(this, row);
				categoryRows.addView(row);
			}
		}
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any click on a view that has this listener, which here is only the close button, leaves
		// the screen through the back path.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Placed after super.onBackPressed so that these animations replace the default
		// transition: the screen underneath enters with exit_none and this one leaves with
		// out_up_to_bottom.
		overridePendingTransition(R.anim.exit_none, R.anim.out_up_to_bottom);
	}
}
