package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Key-listener to dismiss the dialog on back key click.
 * All key events are consumed.
 *
 */
final class PromotionKeyListener implements DialogInterface.OnKeyListener {

	private PromotionDialog owner;
	
	PromotionKeyListener(PromotionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		// Only back is tracked and dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//Update tracker
			String sourceType = Utils.resolvePageType(owner.activity.getScreenName(), owner.activity);
			TrackerUtil.trackEvent("promotionDialog", Utils.toParamMap(new String[] {	
					"pageType", sourceType, 
					"actionType", owner.activity.getResources().getString(R.string.ACTION_BACK),
					"recomUrl", owner.redirectUrl}));
			
			//Dismiss the dialog on back click
			owner.dialog.dismiss();
		}
		
		// Returning true for every key, not just back, keeps all keys from the dialog's default
		// handling while it is shown.
		return true;
	}

}
