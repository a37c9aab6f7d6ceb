/*
 * Closes the owning MessageDialog by cancelling its dialog without notifying the owner's result
 * listener.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private MessageDialog owner;
	
	DismissClickListener(MessageDialog messageDialog) {
		this.owner = messageDialog;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.cancel();
		
	}
}
