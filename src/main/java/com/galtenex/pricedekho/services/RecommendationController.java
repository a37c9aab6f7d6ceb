/*
 * Loads recommended products into the productlist LinearLayout inside parentView and handles
 * clicks on the items. Construction starts a load: a loading row is appended, and a
 * RecommendationTask runs on the thread-pool executor. The task asks back through getScrollOffset
 * how many items are already loaded. onRecommendations replaces the loading row with one inflated
 * item per product and advances loadedCount; if nothing ever loaded and the total is zero, the
 * section is hidden.
 */
package com.galtenex.pricedekho.services;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public final class RecommendationController implements View.OnClickListener, RecommendationListener {
    private BaseActivity activity;
    private View parentView;
    private String url;
    private int loadedCount;
    private int totalCount;
    private boolean loading;
    private View view;
    private Product product;
    private RecommendationTask task;

    public RecommendationController(BaseActivity activity, View parentView, String url, Product product) {
        this.activity = activity;
        this.parentView = parentView;
        this.url = url;
        this.loadedCount = 0;
        this.loading = false;
        this.product = product;
        startLoading();
    }

    private void startLoading() {
        // A finished AsyncTask cannot run again, so a fresh task replaces it; a pending one is
        // reused.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new RecommendationTask(activity, url, this);
        }
        // The loading row is inflated once and reused for every load.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_generic_loading, null);
        }
        // Skips starting while this controller's task is already running.
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            loading = true;
            LinearLayout productList = (LinearLayout) parentView.findViewById(R.id.productlist);
            productList.addView(view);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    @Override
    public final int getScrollOffset() {
        return loadedCount;
    }

    @Override
    public final void onRecommendations(ProductsListWrapper wrapper) {
        totalCount = wrapper.getTotalCount();
        List<Product> products = wrapper.getProducts();
        // The loading row is removed only when products arrive; an empty page leaves it shown and
        // loading still true.
        if (products != null && products.size() > 0) {
            LinearLayout productList = (LinearLayout) parentView.findViewById(R.id.productlist);
            if (view != null) {
                productList.removeView(view);
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            for (Product product : products) {
                View listItem = UiHelper.inflateProductListItem(activity, inflater, product, this);
                productList.addView(listItem);
            }
            // Example: a first page of 10 products makes loadedCount 10, so the next request asks
            // for start 10 and end 20.
            loadedCount += products.size();
            loading = false;
        } else if (loadedCount == 0 && totalCount == 0) {
            // Nothing to show, hide the section
            parentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.item:
                Product product = (Product) v.getTag();
                Utils.openProductDetails(activity, product, false);
                break;
            case R.id.text_action:
                // Compares the product these recommendations belong to with the tapped one.
                Product compareToProduct = (Product) v.getTag();
                Utils.openCompare(activity, this.product, compareToProduct);
                break;
        }
    }
}
