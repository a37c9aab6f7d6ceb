/*
 * Handles the close button of a PromotionDialog. It logs a promotionDialog event whose flat
 * key-value list gives pageType as the page type resolved from the screen name, actionType as the
 * close action string, and recomUrl as the owner's redirect URL. Then it dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener to dismiss promotion dialog.
 *
 */
final class PromotionCloseClickListener implements View.OnClickListener {
	
	private PromotionDialog owner;

	PromotionCloseClickListener(PromotionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View arg0) {
		//Update tracker
		String sourceType = Utils.resolvePageType(owner.activity.getScreenName(), owner.activity);
		TrackerUtil.trackEvent("promotionDialog", Utils.toParamMap(new String[] {	
				"pageType", sourceType, 
				"actionType", owner.activity.getResources().getString(R.string.ACTION_CLOSE),
				"recomUrl", owner.redirectUrl}));
		
		//Dismiss the dialog
		owner.dialog.dismiss();
	}

}
