/*
 * Handles the confirm click of a MessageDialog by reporting a null result to the owner's listener,
 * then cancelling the owner's dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

//Click listeners
final class ConfirmClickListener implements View.OnClickListener {

	private MessageDialog owner;
	
	ConfirmClickListener(MessageDialog messageDialog) {
		this.owner = messageDialog;
	}
	
	@Override
	public final void onClick(View view) {
		owner.listener.onResult(null);
		owner.dialog.cancel();
	}
}
