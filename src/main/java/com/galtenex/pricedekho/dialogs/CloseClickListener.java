/*
 * Close button of the language dialog; cancelling leaves the current app language unchanged.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private LanguageDialog owner;
	
	CloseClickListener(LanguageDialog owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		owner.dialog.cancel();
	}

}
