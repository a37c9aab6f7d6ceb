/*
 * Cancel button of the review dialog: it closes the dialog without submitting and re-enables the
 * view that opened it, when there is one.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private WriteReviewDialog owner;
	
	CancelClickListener(WriteReviewDialog container) {
		owner = container;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.cancel();
		
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
	}
}
