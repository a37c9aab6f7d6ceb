/*
 * Fills a ProductDetailsDialog's suppliers layout from the product-details response once the web
 * request finishes. onPostExecute parses the string into a ProductDetailsWrapper. It builds a
 * SupplierListAdapter only when the wrapper has suppliers and the owner's product reports a
 * positive supplier count, then clears the layout and adds one view per adapter item. Exceptions
 * are printed rather than thrown, and the base onPostExecute runs after the try block.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.SupplierListAdapter;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class SupplierLoadTask extends WebServiceTask {

	private ProductDetailsDialog owner;
	private BaseActivity activity;
	
/**
 * Task to get suppliers for the product
 * @param dialog Product detail dialog
 * @param context Context
 */
public SupplierLoadTask(ProductDetailsDialog dialog, Context context) {
	super(context);
	owner = dialog;
	activity = (BaseActivity) context;
}

@Override
protected final void onPostExecute(Object o) {
	String s = (String) o;
	try {
		if (s != null) {
			ProductDetailsWrapper wrapper = Utils.parseJson(s, ProductDetailsWrapper.class);
			AbstractEntityAdapter adapter = null;
			// A supplier count of 0 leaves the adapter null, so the layout is only cleared and
			// stays empty.
			if (wrapper.getSuppliers() != null && owner.product.getSupplierCount() > 0) {
				adapter = new SupplierListAdapter(activity, owner.product, 
						wrapper.getEntities(Supplier.class), true);
			}
			if (owner.suppliersLayout != null) {
				owner.suppliersLayout.removeAllViews();
			}

			if(adapter != null){
				for (int i = 0; i < adapter.getCount(); i++) {
					// Passing null for the recycled view and the parent makes the adapter build a
					// new view for every item.
					View view = adapter.getView(i, null, null);
					owner.suppliersLayout.addView(view);
				}
			}

		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	super.onPostExecute(s);
}

}
