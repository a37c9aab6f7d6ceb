/*
 * Hosts an OfferHomeFragment in the parent drawer activity, titled with the offers string, and
 * plays a zoom transition when going back. configureActionBar is empty, so this screen makes no
 * action bar changes of its own.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.OfferHomeFragment;

public class OffersHomeActivity extends NavigationDrawerActivity {
	
	public OffersHomeActivity() {
		super(new OfferHomeFragment(), "OffersHome", TitleIcon.TITLE_LOGO, true);
	}

	@Override
	protected final void setupLayout() {
		setTitle(getResources().getString(R.string.offers));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_zoom_out,
				R.anim.animation_zoom_in);
	}


	@Override
	protected final void configureActionBar(ActionBar actionBar) {
		
	}
	
}
