/*
 * Sends taps on variant thumbnails to the adapter's showProductDetails with the thumbnail's tag;
 * taps on views with any other id are ignored.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.R;

final class ProductClickForwarder implements OnClickListener {

	private CompareProductAdapter adapter;

	ProductClickForwarder(CompareProductAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.thumbnail_item: {
			adapter.showProductDetails(view.getTag());
			break;
		}
		
		default:
			break;
		}
	}

}
