/*
 * Shows exclusive deals grouped by category and filtered by a minimum discount chosen in
 * ten-percent steps. setupViews finds the views and sets the starting step, and bindData starts a
 * background loader whose URL carries that discount. onDataLoaded parses the JSON array into one
 * wrapper per category, and showProducts rebuilds container2 with one horizontal row for each
 * category. The toggle and seek-bar listeners work directly on the package-private fields, so
 * releasing the slider changes discountStep and calls bindData again. Either showProducts or the
 * parse-failure branch then dismisses the progress dialog.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing exclusive deals by category, filtered by a minimum discount.
 */
public final class ExclusiveProductsFragment extends BaseFragment {
    /**
     * Holds the category sections, plus the discount slider at index 0 while it is open;
     * showProducts empties it completely before adding rows.
     */
    LinearLayout container2;
    /**
     * Disabled in setupViews and enabled only after a response parses, so the slider cannot be
     * opened before deals have been shown once.
     */
    CustomImageView discountToggle;
    // minimum discount in steps of 10%
    int discountStep;
    ScrollView scrollView;
    /**
     * Reused across bindData calls so that a load already running is detected rather than
     * duplicated.
     */
    private FragmentListLoader productTask;
    ProgressDialog progressDialog;
    /**
     * True while the slider view sits at the top of container2; ExclusiveToggleListener flips it
     * and DiscountSeekListener clears it on release.
     */
    boolean sliderVisible = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.activity_exclusive_products);
    }

    @Override
    protected final void setupViews(View view) {
        // Starts at 3 steps, which requests deals of at least 30% discount.
        discountStep = 3;
        scrollView = (ScrollView) view.findViewById(R.id.parentScrollView);
        container2 = (LinearLayout) view.findViewById(R.id.container2);
        discountToggle = (CustomImageView) view.findViewById(R.id.arrow);
        discountToggle.setEnabled(false);
        discountToggle.setOnClickListener(new ExclusiveToggleListener(this));
    }

    @Override
    protected final void bindData() {
        // An AsyncTask can execute only once, so a finished task is replaced with a new loader; a
        // task that has not yet run is reused.
        if (productTask == null || productTask.getStatus() == AsyncTask.Status.FINISHED) {
            productTask = new FragmentListLoader(this, activity);
        }
        // While a load is running nothing new is started, so a discount chosen during that load is
        // not requested by this call.
        if (productTask.getStatus() != AsyncTask.Status.RUNNING) {
            productTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildProductsUrl());
        }
    }

    /**
     * Appends the shared API parameters plus a min_discount pair in percent: step 3 gives
     * "min_discount" with value "30". Any exception leaves the empty string as the result.
     */
    private String buildProductsUrl() {
        String url = "";
        try {
            url = "https://api.shopping.example/WebService/GetExclusiveProducts?" + Utils.buildApiParams(activity.getScreenName(), null, AppConfig.getInstance(),
                    new String[]{"min_discount", String.valueOf(discountStep * 10)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected final void onDataLoaded(String content) {
        // A null response skips parsing entirely; only the load time is logged, and the existing
        // rows and dialog stay as they are.
        List<ExclusiveProductWrapper> exclusiveProductWrapperList = new ArrayList<>();
        if (content != null) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject p = jsonArray.getJSONObject(i);
                    // Each element is serialized back to text and parsed on its own into a
                    // wrapper; one bad element throws and abandons the whole list.
                    exclusiveProductWrapperList.add(Utils.parseJson(p.toString(), ExclusiveProductWrapper.class));
                }
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                showProducts(exclusiveProductWrapperList);
                // The toggle becomes usable only once a response has parsed and its rows have been
                // drawn.
                discountToggle.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
                // showProducts, which otherwise dismisses the dialog, is never reached on a parse
                // failure, so the dialog is closed here instead.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
        // Load time is logged whether the content was missing, parsed, or failed to parse.
        logLoadTime(null);
    }

    /**
     * Rebuilds container2 from scratch. Each non-null wrapper becomes one inflated section with
     * the category name, a show-all link that opens the category, and a horizontal row with one
     * tile per product. Clearing the container also removes the slider, which matches
     * sliderVisible being cleared when the slider is released.
     */
    private void showProducts(List<ExclusiveProductWrapper> exclusiveProductWrapperList) {
        if (container2 != null) {
            container2.removeAllViews();
            for (ExclusiveProductWrapper x : exclusiveProductWrapperList) {
                if (x != null) {
                    View exclusiveProductsView = activity.getLayoutInflater().inflate(R.layout.layout_exclusive_product, null);
                    HorizontalScrollView exclusiveHorizontal = (HorizontalScrollView) exclusiveProductsView.findViewById(R.id.exclusiveHorizontal);
                    exclusiveHorizontal.setBackgroundColor(getResources().getColor(R.color.ActionBar_BG));

                    TextView categoryName = (TextView) exclusiveProductsView.findViewById(R.id.categoryName);
                    TextView showAll = (TextView) exclusiveProductsView.findViewById(R.id.showAll);
                    showAll.setTextColor(getResources().getColor(R.color.blue));

                    TypefaceApplier.apply(activity, categoryName);
                    TypefaceApplier.apply(activity, showAll);

                    categoryName.setText(x.getCategory().getName());
                    showAll.setOnClickListener(new ExclusiveCategoryClickListener(this, x));
                    LinearLayout productContainer = (LinearLayout) exclusiveProductsView.findViewById(R.id.productContainer);
                    for (ExclusiveProductWrapper.ExclusiveProduct p : x.getProducts()) {
                        View c = UiHelper.inflateExclusiveProduct(activity, activity.getLayoutInflater(), p, new ExclusiveProductClickListener(this, p));
                        productContainer.addView(c);
                    }
                    container2.addView(exclusiveProductsView);
                } else {
                    // A null entry is skipped, and the categories after it are still added.
                    continue;
                }
            }
            // The dialog closes only after every section has been added, and only when container2
            // exists.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
