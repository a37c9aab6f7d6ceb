/*
 * Runs whenever the brand and model dialog is cancelled, whether by back press or by the cancel
 * and done buttons. It re-enables the anchor view so the control that opened the dialog works
 * again.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

final class BrandModelDismissListener implements DialogInterface.OnCancelListener {

	private BrandModelDialog owner;
	
	BrandModelDismissListener(BrandModelDialog container) {
		owner = container;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (owner.dialog != null)
			owner.dialog.cancel();
		
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
	}
}
