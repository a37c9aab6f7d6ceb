/*
 * Hosts an OfferDetailFragment in the parent drawer activity and titles it with the offer-info
 * string. Going back plays the same zoom transition as the other screens, and the action bar keeps
 * its title shown.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.OfferDetailFragment;

public class OfferInfoDetailActivity extends NavigationDrawerActivity {
	
	
	public OfferInfoDetailActivity() {
		super(new OfferDetailFragment(), "OffersDetail", TitleIcon.TITLE_LOGO, true);
	}

	@Override
	protected final void setupLayout() {
		setTitle(getResources().getString(R.string.offer_info));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_zoom_out,
				R.anim.animation_zoom_in);
	}


	@Override
	protected final void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowTitleEnabled(true);
	}
}
