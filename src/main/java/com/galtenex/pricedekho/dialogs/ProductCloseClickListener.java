/*
 * Closes a ProductDetailsDialog by cancelling its dialog. It then records a quick-view selection
 * event from the owner's product name and category name, labelled Close.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener to close details dialog
 *
 */
final class ProductCloseClickListener implements View.OnClickListener {

	private ProductDetailsDialog owner;
	
	ProductCloseClickListener(ProductDetailsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.cancel();
		//Track close action
		Utils.trackQViewSelection(owner.activity, owner.product.getName(), owner.product.getCategoryName(), 
				"Close");
	}

}
