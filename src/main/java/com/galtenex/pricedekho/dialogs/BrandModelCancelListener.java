/*
 * Closes the brand and model dialog without reporting a choice, by cancelling its dialog and
 * re-enabling the view that opened it, each step only when that reference is not null.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class BrandModelCancelListener implements View.OnClickListener {

	private BrandModelDialog owner;
	
	BrandModelCancelListener(BrandModelDialog container) {
		owner = container;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.dialog != null)
			owner.dialog.cancel();
		
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
	}
}
