package com.galtenex.pricedekho.dialogs;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener to open the product details from the details dialog
 *
 */
final class ProductLinkClickListener implements View.OnClickListener {
	
	private ProductDetailsDialog owner;
	
	private TextView linkView;

	ProductLinkClickListener(ProductDetailsDialog owner, final TextView loadMoreButton) {
		this.owner = owner;
		linkView = loadMoreButton;
	}
	
	@Override
	public final void onClick(View arg0) {
		// The tracked label is the button's current text, so changing that text changes the
		// tracked value.
		Utils.openProductDetails(owner.activity, owner.product, false);
		//Track load more action
		Utils.trackQViewSelection(owner.activity, owner.product.getName(), owner.product.getCategoryName(), 
				linkView.getText().toString());
	}

}
