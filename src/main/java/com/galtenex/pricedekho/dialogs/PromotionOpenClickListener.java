/*
 * Handles a tap on the promotion image by logging a promotionDialog event with the resolved page
 * type, the redirect action string and the owner's redirect URL. It then opens that URL in the
 * browser and dismisses the owner's dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

/**
 * Click listener to open the promo url in the browser.
 *
 */
final class PromotionOpenClickListener implements View.OnClickListener {

	private PromotionDialog owner;
	
	PromotionOpenClickListener(PromotionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		//Update tracker
		String sourceType = Utils.resolvePageType(owner.activity.getScreenName(), owner.activity);
		// Tracking runs first, so the event is recorded even if opening the URL throws afterwards.
		TrackerUtil.trackEvent("promotionDialog", Utils.toParamMap(new String[] {	
				"pageType", sourceType, 
				"actionType", owner.activity.getResources().getString(R.string.ACTION_REDIRECT),
				"recomUrl", owner.redirectUrl}));
		
		//Open the url in the browser
		UiHelper.openUrlInBrowser(owner.activity, owner.redirectUrl);
		// Dismissal happens after the browser launch, so the dialog stays open if the launch
		// throws.
		owner.dialog.dismiss();
	}

}
