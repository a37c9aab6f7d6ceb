/*
 * Reads the owner's input field, trims surrounding whitespace and passes the text, which may be
 * empty, to the owner's submitInput.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class PromoApplyClickListener implements View.OnClickListener {

	private TextInputDialog owner;
	
	PromoApplyClickListener(TextInputDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String text = owner.inputField.getText().toString().trim();
		owner.submitInput(text);
	}
}
