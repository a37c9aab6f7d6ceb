/*
 * On cancel, asks the owner's callback to close the drawer and then cancels the owner's input
 * dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class PromoCancelClickListener implements View.OnClickListener {
	
	private TextInputDialog owner;

	PromoCancelClickListener(TextInputDialog textInputDialog) {
		owner = textInputDialog;
	}

	@Override
	public final void onClick(View view) {
		owner.callback.closeDrawer();
		owner.dialog.cancel();
	}
}
