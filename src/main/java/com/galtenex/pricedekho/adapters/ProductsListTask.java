/*
 * Fetches one row's variant list in the background and stores it in the adapter. A progress dialog
 * that cannot be cancelled appears when the task is built and closes when the result arrives. The
 * first string parameter is the request URL. The JSON reply becomes a ProductsListWrapper, which
 * is stored at the row position with a true expand flag before the list rebinds. A null reply or a
 * null parse result leaves the row unchanged.
 */
package com.galtenex.pricedekho.adapters;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class ProductsListTask extends WebServiceTask {
	
	private CompareProductAdapter adapter;
	private ProgressDialog progressDialog;
	private int position;

    public ProductsListTask(CompareProductAdapter adapter, Context context, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        
        // The dialog appears at construction; VariantToggleListener only builds a task that it
        // then executes.
        progressDialog = ProgressDialog.show(context, null,  adapter.activity.getResources().getString(R.string.loading_products));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

	@Override
	protected final Object request(String[] params) {
		return requestProductList(params);
	}

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestProductList((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        progressDialog.dismiss();
        if(result != null) {
        	String productsJson = (String) result;
        	if (productsJson != null) {
        		ProductsListWrapper productsListWrapper = Utils.parseJson(productsJson, ProductsListWrapper.class);
        		if(productsListWrapper != null) {
        			// These indexes exist because getView grew both lists past this position
        			// before its toggle could be tapped.
        			adapter.expandedFlags.set(position, true);
        			adapter.variantLists.set(position, productsListWrapper);
        			adapter.notifyDataSetChanged();
        		}
        	}
        }
        
        super.onPostExecute(result);
    }

    /**
     * Returns null when the task is cancelled or has no URL, which onPostExecute treats as nothing
     * to show.
     */
    private String requestProductList(String... strings) {
        String apiJson = null;
        if (!isCancelled()) {
            if (strings != null && strings.length > 0) {
                 apiJson = Utils.fetchApiJson(strings[0]);
            }
        }
        return apiJson;
    }
}
