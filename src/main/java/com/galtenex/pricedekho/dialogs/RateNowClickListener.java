package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

/**
 * Click listener class to open play store to rate app.
 * Invoked when user clicks the 'rate now' button in the 'rate app' dialog.
 *
 */
final class RateNowClickListener implements View.OnClickListener {

	private RateAppDialog owner;
	
	RateNowClickListener(RateAppDialog ownerDialog) {
		
		owner = ownerDialog;
	}
	
	/**
	 * The rate session is saved before the store opens. Only this path saves it; rate later does
	 * not.
	 */
	@Override
	public final void onClick(View view) {
		
		//Save the rate session
		UiHelper.saveRateAppSessionCount(owner.activity);
		
		//Open play store to rate app
		UiHelper.openPlayStore(owner.activity);
		
		//Update tracker
		String sourceType = Utils.resolvePageType(owner.activity.getScreenName(), owner.activity);
		TrackerUtil.trackEvent("rateApp", Utils.toParamMap(new String[] {	
				"pageType", sourceType, 
				"actionType", owner.activity.getResources().getString(R.string.ACTION_RATE_NOW)}));
		
		//Dismiss dialog
		owner.dialog.dismiss();
	}

}
