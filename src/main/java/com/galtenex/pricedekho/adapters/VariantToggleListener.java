/*
 * Handles taps on a detail row's variant count. An open row collapses when its flag is cleared,
 * and a closed row with cached variants reopens without a request. A closed row without variants
 * starts a fetch through ProductsListTask, which sets the flag and stores the list when the reply
 * arrives. At most one fetch runs at a time across the adapter.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class VariantToggleListener implements OnClickListener {

	private CompareProductAdapter adapter;
	private int position;
	private ProductViewHolder holder;
	private Product product;

	VariantToggleListener(CompareProductAdapter adapter, int position, ProductViewHolder holder, Product item) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		product = item;
	}
	
	@Override
	public final void onClick(View view) {
		// Relies on getView having padded expandedFlags past this position.
		if(adapter.expandedFlags.get(position)) {
			adapter.expandedFlags.set(position, false);
			adapter.notifyDataSetChanged();
		} else {
			if(adapter.variantLists != null && adapter.variantLists.get(position) == null) {
				
				// Page offset of the block of ten that holds this position.
				int pageId = (position / 10) * 10;
				
				// A finished task is replaced because it cannot run again; a running one is kept,
				// and the execute below is then skipped, so a tap during another row's fetch does
				// nothing.
				if(adapter.loadTask == null || adapter.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					adapter.loadTask = new ProductsListTask(adapter, adapter.activity, position);
				}
				
				String apiUrl = adapter.activity.buildUrl("https://api.catalog.example/WebService/GetProductList?", "id_category", "link_rewrite");
					
				// Appends the model id and the paging, sort, direction and filter parameters; for
				// example, position 23 gives pageId 20.
				apiUrl = apiUrl + "&id_model="+ product.getId()+"&"+
						Utils.buildApiParamsFull(adapter.activity.getScreenName(), "tabClicked", AppConfig.getInstance(), pageId, adapter.sortBy, adapter.sortDirection, new String[] { "filters", adapter.filterValue });
				if(adapter.loadTask.getStatus() != AsyncTask.Status.RUNNING){
		        	adapter.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);
		        }
				
			}else {
				// The variants are already cached, so reopening only sets the flag and rebinds.
				adapter.expandedFlags.set(position, true);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
