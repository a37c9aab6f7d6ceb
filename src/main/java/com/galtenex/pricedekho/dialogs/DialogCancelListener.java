/*
 * Cancel callback of the review dialog, run on back press and on each cancel() call. It re-enables
 * the anchor view when one was given.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	private WriteReviewDialog owner;
	
	DialogCancelListener(WriteReviewDialog container) {
		owner = container;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.dialog.cancel();
		
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
	}
	
}
