/*
 * Loads the offer category list from the web service and builds one on-screen section per category
 * inside the container found in setupViews. bindData starts a FragmentListLoader with the category
 * URL, and onDataLoaded parses the JSON array into VCategory objects. addCategoryViews then
 * inflates a section for each category, with its name, a "view all" link handled by
 * CategoryClickListener2 and a grid of child categories. setupViews has to run before the data
 * arrives, because no sections are added while container3 is null.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.SubCategoryAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.ExpandableGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoriesFragment extends BaseFragment {

    /**
     * The last started loader, kept so that a request already running is not started a second
     * time.
     */
    private FragmentListLoader loadTask;
    /**
     * Receives one inflated section per category; it stays null until setupViews runs.
     */
    private LinearLayout container3;

    public CategoriesFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_categories);
    }

    @Override
    protected void setupViews(View rootView) {
        container3 = (LinearLayout) rootView.findViewById(R.id.ll);
    }

    @Override
    protected void bindData() {
        // An AsyncTask can run only once, so a finished task is replaced by a new one, while a
        // pending task is reused as it is.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new FragmentListLoader(this, this.activity);
        }
        // Only a task that is not running gets executed, so repeated bindData calls never stack
        // requests. The thread pool executor lets it run alongside other tasks instead of queuing
        // behind them on the default serial executor.
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getCategoriesURL());
        }
    }

    private String getCategoriesURL() {
        // The parameters from Utils.buildApiParams are appended straight after the '?'.
        String urlStr = "https://api.offers.example/WebService/GetOfferAllCategoryList?";
        String params = Utils.buildApiParams(this.activity.getScreenName(), null, 
                AppConfig.getInstance(), "filters", "");
        return urlStr + params;
    }

    @Override
    protected void onDataLoaded(String jsonString) 
    {
        List<VCategory> categories = new ArrayList();
        // A null response changes nothing on screen, and the progress view is left as it was.
        if (jsonString != null)
        {
            try {
                JSONArray array = new JSONArray(jsonString);
                for (int i=0; i<array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Each array element is turned back into a string and parsed into a VCategory.
                    // A null result is still added to the list and skipped later in
                    // addCategoryViews.
                    VCategory category = Utils.parseJson(jsonObject.toString(), VCategory.class);
                    categories.add(category);
                }

                if (this.rootLayout != null) {
                    this.rootLayout.setVisibility(View.INVISIBLE);
                }
                addCategoryViews(categories);

                logLoadTime("All");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Inflates and appends one section per non-null category in list order. It does nothing when
     * container3 is null.
     */
    private void addCategoryViews(final List<VCategory> mainCategories) 
    {
        if (this.container3 != null) 
        {   for (VCategory category : mainCategories) 
            { 
                // a missing category is skipped, and the ones after it are still added
                if (category == null) {
                    continue;
                }
                // Inflated without a parent; the section only gets its layout params when addView
                // attaches it to container3.
                View categoryView = this.activity.getLayoutInflater().inflate(R.layout.main_category, null);

                TextView nameTV = (TextView) categoryView.findViewById(R.id.title);
                TextView viewAllTv = (TextView) categoryView.findViewById(R.id.viewAll);
                viewAllTv.setTextColor(getResources().getColor(R.color.green));

                TypefaceApplier.apply(this.activity, nameTV);
                TypefaceApplier.apply(this.activity, viewAllTv);

                nameTV.setText(category.getName());

                viewAllTv.setOnClickListener(new CategoryClickListener2(this, category));



                // The dimension resource is converted to pixels and truncated to an int, then used
                // for all four sides of the grid's margin.
                int margin = (int) getResources().getDimension(R.dimen.margin_compat);
                ExpandableGridView gridView = (ExpandableGridView) categoryView.findViewById(R.id.grid);
                gridView.setBackgroundResource(R.color.div_light_vertical);

                // A category with no children gets no adapter, so its grid shows no items.
                if ((category.getChildCategories() != null) 
                        && (category.getChildCategories().size() > 0)) 
                {
                    // The adapter is also the grid's item click listener, so taps on a child
                    // category are handled where its data lives.
                    SubCategoryAdapter adapter = 
                            new SubCategoryAdapter(this.activity, 
                                    toEntities(category.getChildCategories()), 
                                    category.getName());

                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(adapter);
                }

                // The cast requires the grid's parent in main_category to give it
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)gridView.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                gridView.setLayoutParams(params);


                this.container3.addView(categoryView);
            }
            return;
        }
    }

    /**
     * Copies into a List<Entity>, because a List<VCategory> can't be passed where a List<Entity>
     * is expected even though each VCategory is added as an Entity. A null input gives an empty
     * list.
     */
    private static List<Entity> toEntities(List<VCategory> categories) {
        List<Entity> entities = new ArrayList();
        if (categories != null) {
            for (VCategory vCategory : categories) {
                entities.add(vCategory);
            }
        }
        return entities;
    }
}
