package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener to dismiss rate app dialog.
 * Invoked when user clicks the 'rate later' button in the 'rate app' dialog.
 *
 */
final class RateLaterClickListener implements View.OnClickListener {

	private RateAppDialog owner;
	
	RateLaterClickListener(RateAppDialog ownerDialog) {
		
		owner = ownerDialog;
	}
	
	@Override
	public final void onClick(View view) {
		
		//Update tracker
		String sourceType = Utils.resolvePageType(owner.activity.getScreenName(), owner.activity);
		// Only tracks and dismisses. Unlike rate now, the rate session count is left unchanged.
		TrackerUtil.trackEvent("rateApp", Utils.toParamMap(new String[] {	
				"pageType", sourceType, 
				"actionType", owner.activity.getResources().getString(R.string.ACTION_RATE_LATER)}));
		
		//Dismiss dialog
		owner.dialog.dismiss();
	}

}
