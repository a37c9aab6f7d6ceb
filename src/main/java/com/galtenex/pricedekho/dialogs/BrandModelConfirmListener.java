/*
 * Handles the done button of the brand and model dialog: it re-enables the anchor view, cancels
 * the dialog, then passes the owner's current selection list to its result callback.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class BrandModelConfirmListener implements View.OnClickListener {

	private BrandModelDialog owner;
	
	BrandModelConfirmListener(BrandModelDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
		
		if (owner.dialog != null)
			owner.dialog.cancel();
		
		owner.listener.onResult(owner.getSelection());
	}
}
