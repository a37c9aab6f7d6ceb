/*
 * Shows a paged list of offers and lets the user filter and sort them. bindData requests one page
 * from the listing service, using tabIndex as the offset together with the filter key, sort key
 * and minimum discount. onDataLoaded builds the list when wrapper is null and otherwise appends
 * the page; in both cases tabIndex moves forward by the number of offers received. onScroll asks
 * for the next page when the end of the list shows. The filters screen (request code 1) and the
 * sort dialog (onResult) both change the query and call reloadOffers, which resets the offset and
 * wrapper so that the next response rebuilds the list.
 */
package com.galtenex.pricedekho.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.OfferGridAdapter;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class OffersFragment extends BaseFragment implements AbsListView.OnScrollListener, ResultCallback2 
{
    private LinearLayout contentLayout;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;
    /**
     * A null value means the next response is treated as a first page. After that it holds every
     * loaded offer and the server's total count.
     */
    private OffersListWrapper wrapper;
    /**
     * Set when a page request is started and cleared once the response is handled or fails.
     * onScroll requests nothing while it is set.
     */
    private boolean loading = false;
    private FragmentListLoader loadTask;
    /**
     * Footer row that stays on the list while more offers remain. It is removed once the total is
     * 10 or less or every offer has been loaded.
     */
    private View footerView;
    private AsyncTask<String, Void, String> footerTask;
    private ListView listView;
    /**
     * Store header for single-store results. It is removed before a new one is added, so
     * rebuilding the list never stacks headers.
     */
    private View storeHeaderView;
    private AbstractEntityAdapter adapter;
    private TextView emptyText;
    private TextView selectedFiltersText;
    private TextView filterLabel;
    private AsyncTask<String, Void, String> filterTask;
    /**
     * Package-private so that FilterLoadTask2 can fill it. It is sent to FiltersActivity and
     * replaced by that screen's result.
     */
    FilterRequestWrapper filters;
    /**
     * Sent to the server multiplied by 10; for example, 3 is sent as "30".
     */
    private int minDiscount;


    public OffersFragment()
    {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.createView(inflater, container, R.layout.fragment_offers);
    }

    protected void setupViews(View view)
    {
        // The launching intent's "pageFilters" extra becomes the filter key used in every request.
        Bundle bundle = this.activity.getIntent().getExtras();
        if (bundle != null)
            this.screenKey = bundle.getString("pageFilters");
        this.contentLayout = ((LinearLayout)view.findViewById(R.id.contentLl));
        this.filterLayout = ((LinearLayout)view.findViewById(R.id.filterLl));
        this.sortLayout = ((LinearLayout)view.findViewById(R.id.sortLl));
        this.selectedFiltersText = ((TextView)view.findViewById(R.id.filterTxt));
        this.filterLabel = ((TextView)view.findViewById(R.id.filterLabelTxt));
        TextView descriptionText = (TextView)view.findViewById(R.id.sortTxt);
        TextView categoryText = (TextView)view.findViewById(R.id.categoryTxt);
        TypefaceApplier.apply(this.activity, this.selectedFiltersText);
        TypefaceApplier.apply(this.activity, this.filterLabel);
        TypefaceApplier.apply(this.activity, descriptionText);
        TypefaceApplier.apply(this.activity, categoryText);
        // screenName is both the label shown here and the sort_by value sent with each request.
        if ((this.screenName != null) && (!this.screenName.equals("")))
            this.filterLabel.setText(this.screenName);
        this.listView = ((ListView)view.findViewById(R.id.listView));
        this.emptyText = ((TextView)view.findViewById(R.id.emptyText));
        TypefaceApplier.apply(this.activity, this.emptyText);
        // The progress view is only looked up here when the base class has not already set it.
        if (this.rootLayout == null)
            this.rootLayout = ((RelativeLayout)view.findViewById(R.id.progressRl));
    }

    protected void bindData()
    {
        if ((this.loadTask == null) || (this.loadTask.getStatus() == AsyncTask.Status.FINISHED))
            this.loadTask = new FragmentListLoader(this, this.activity);
        // loading is set only when a request is actually started, so a task that is already
        // running is neither doubled nor left with the flag clear.
        if (this.loadTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            this.loading = true;
            this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { buildOffersUrl() });
        }
    }

    private String buildOffersUrl()
    {
        String url = "";
        try {
            // tabIndex is the offset of the next page, so after 10 offers the following request
            // asks from offset 10. If building the URL throws, the empty string set above is
            // returned.
            url = "https://api.offers.example/WebService/GetOfferListing?" + Utils.buildApiParamsWithOffset(this.activity.getScreenName(), null, 
                    AppConfig.getInstance(), this.tabIndex, "filters", this.screenKey, 
                    "sort_by", this.screenName, "min_discount", String.valueOf(10 * this.minDiscount));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return url;
    }

    protected void onDataLoaded(String jsonString)
    {
        if (jsonString != null) {
            try {
                
              OffersListWrapper localOffersListWrapper = (OffersListWrapper)Utils.parseJson(jsonString, OffersListWrapper.class);
                // Clears loading and the progress view, then returns without the load time log.
                if (localOffersListWrapper == null) {
                    this.loading = false;
                    this.rootLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                
                // First-page branch, taken on the first load and after each reloadOffers. The
                // filter list is requested here only while no filters are held, so after the
                // filters screen returns a value it is not fetched again.
                if (this.wrapper == null) {
                    if (this.filters == null) {
                        
                        if ((filterTask == null) || (filterTask.getStatus() == AsyncTask.Status.FINISHED)) {
                            filterTask = new FilterLoadTask2(this, this.activity);
                        }
                        // The filter request uses the same filter key and minimum discount as the
                        // listing, so the offered filters match the current result.
                        String filterURL = "https://api.offers.example/WebService/GetOfferFilterList?" + Utils.buildApiParams(this.activity.getScreenName(), "filterBy", AppConfig.getInstance(), "filters", this.screenKey, "min_discount", String.valueOf(10 * this.minDiscount));
                        
                        if (filterTask.getStatus() != AsyncTask.Status.RUNNING) filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { filterURL });
                      }

                    this.wrapper = localOffersListWrapper;
                    if (this.wrapper.getOffers() != null && this.wrapper.getOffers().size() > 0) {

                        // For example, a first page of 10 offers moves tabIndex from 0 to 10.
                        this.tabIndex = (this.tabIndex + this.wrapper.getOffers().size());
                        this.contentLayout.setVisibility(View.VISIBLE);
                        this.filterLayout.setOnClickListener(this);
                        this.sortLayout.setOnClickListener(this);

                        if ((this.wrapper != null) && (this.listView != null)) 
                        {
                            // Single-store results get the store detail as a list header and a
                            // title that includes the store name. Other results get the generic
                            // title and no header.
                            if ((this.wrapper.isSingleStore()) && (this.wrapper.getStoreDetail() != null)) {
                                if (this.storeHeaderView != null) {
                                    this.listView.removeHeaderView(this.storeHeaderView);
                                }
                                Offer localOffer = this.wrapper.getStoreDetail();
                                LayoutInflater localLayoutInflater = this.activity.getLayoutInflater();
                                this.storeHeaderView = UiHelper.inflateOfferDetail(this.activity, localLayoutInflater, 
                                        localOffer);
                                this.listView.addHeaderView(this.storeHeaderView);
                                this.activity.setTitle(String.format(getResources().getString(R.string.label_offers_detail), 
                                        new Object[] { this.wrapper.getStoreDetail().getStoreName() }));
                            }
                            else {
                                if (this.storeHeaderView != null) {
                                    this.listView.removeHeaderView(this.storeHeaderView);
                                }
                                this.activity.setTitle(getResources().getString(R.string.title_all_offers));
                            }

                            // A new adapter is built for each first page, replacing whatever the
                            // list showed before the reload.
                            this.adapter = new OfferGridAdapter(this.activity, this.wrapper.getEntities(), 
                                    this.wrapper.isSingleStore());
                            this.listView.setAdapter(this.adapter);
                            this.listView.setOnScrollListener(this);
                            // The loading footer is inflated once and reused on every rebuild.
                            if (this.footerView == null) {
                                this.footerView = ((LayoutInflater)this.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.item_offers_footer, null, false);
                            }
                            // Removing before adding keeps exactly one copy of the footer on the
                            // list.
                            this.listView.removeFooterView(this.footerView);
                            this.listView.addFooterView(this.footerView);
                            // No further page exists when the total is 10 or less, or when the
                            // first page already holds the total. For example, with a total of 25
                            // and 10 loaded, the footer stays.
                            if ((this.wrapper.getTotalCount() <= 10) && (this.footerView != null)) {
                                this.listView.removeFooterView(this.footerView);
                            }
                            if ((this.wrapper.getTotalCount() <= this.wrapper.getOffers().size()) && (this.footerView != null)) 
                            {
                                this.listView.removeFooterView(this.footerView);
                            }
                        }
                    }
                    else if (this.listView != null) {
                        // An empty first page clears the list's adapter.
                        this.listView.setAdapter(null);
                    }
                }
                else if ((localOffersListWrapper.getOffers() != null) && (localOffersListWrapper.getOffers().size() > 0)) {
                    // A later page is appended to both the wrapper and the adapter, so the list
                    // keeps its rows and scroll position. An empty later page changes nothing.
                    this.wrapper.addMoreOffers(localOffersListWrapper.getOffers());
                    this.adapter.addEntities(localOffersListWrapper.getEntities());
                    this.tabIndex = (this.tabIndex + localOffersListWrapper.getOffers().size());
                }

                String selectedFeatureNames = Utils.joinFeatureGroupNames(localOffersListWrapper.getSelectedFilters());
                if ((selectedFeatureNames != null) && (!selectedFeatureNames.equals("")))
                    this.selectedFiltersText.setText(selectedFeatureNames.substring(0, 
                            selectedFeatureNames.length() - 2));
                else {
                    this.selectedFiltersText.setText(getResources().getString(R.string.hint_filter_categories));
                }
                // Checked again with this response's total. The == test fires once the accumulated
                // offers reach the total; for example, pages of 10, 10 and 5 against a total of
                // 25.
                if ((localOffersListWrapper.getTotalCount() <= 10) && (this.footerView != null))
                    this.listView.removeFooterView(this.footerView);
                if ((localOffersListWrapper.getTotalCount() == this.wrapper.getOffers().size()) && 
                        (this.footerView != null)) {
                    this.listView.removeFooterView(this.footerView);
                }
                // While the loading footer is present the count is not zero, so the FAQ footer is
                // added only after all offers are loaded, and it is not added again once it is on
                // the list.
                if ((this.listView != null) && (this.listView.getFooterViewsCount() == 0)) {
                    LayoutInflater localLayoutInflater = (LayoutInflater)this.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View locallayoutInflater = localLayoutInflater.inflate(R.layout.layout_footer, null, false);
                    this.listView.addFooterView(locallayoutInflater);
                    TextView titleView = (TextView)locallayoutInflater.findViewById(R.id.title);
                    TypefaceApplier.apply(this.activity, titleView);
                    LinearLayout detailLayout = (LinearLayout)locallayoutInflater.findViewById(R.id.detailLl);
                    TextView faqTxt = (TextView)locallayoutInflater.findViewById(R.id.faqsTxt);
                    TypefaceApplier.apply(this.activity, faqTxt);
                    faqTxt.setOnClickListener(new OffersFaqClickListener(this));
                    
                    
                    // The same reuse-or-replace rule as the page loader: a finished task is
                    // replaced and a running one is not executed again.
                    if ((this.footerTask == null) || (this.footerTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        this.footerTask = new FooterLoadTask(this, this.activity, detailLayout);
                    }
                    if (this.footerTask.getStatus() != AsyncTask.Status.RUNNING) {
                        String faqsUrl = UiHelper.getOfferFaqsUrl();
                        this.footerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { faqsUrl });
                    }
                }

                this.loading = false;
                this.rootLayout.setVisibility(View.INVISIBLE);
                // The empty message depends on everything loaded so far, not just this page.
                if (this.wrapper== null || this.wrapper.getOffers() == null || this.wrapper.getOffers().size() == 0)
                {
                    this.emptyText.setVisibility(View.VISIBLE);
                }
                else 
                {
                    this.emptyText.setVisibility(View.INVISIBLE);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                // loading is cleared on failure so that scrolling can request the page again.
                this.loading = false;
                this.rootLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Runs for null responses too; it is skipped only by the early return on a null parse
        // result.
        logLoadTime(null);
    }

    /**
     * The sort row opens a dialog that reports back through onResult. The filter row opens
     * FiltersActivity with the current filter key, filters and minimum discount; its answer comes
     * back in onActivityResult.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.sortLl:
            UiHelper.showCategoryDialog(this.activity, this, this.screenName, null, 
                    this.sortLayout, this.activity.getScreenName());
            break;
        case R.id.filterLl:
            this.filterLayout.setEnabled(false);
            Intent intent = new Intent(this.activity, FiltersActivity.class);
            intent.putExtra("pageFilters", this.screenKey);
            intent.putExtra("wrapperFilter", this.filters);
            intent.putExtra("minDiscount", this.minDiscount);
            intent.putExtra("isFilterOffer", true);
            OffersFragment offerFragObj = OffersFragment.this;
            // Request code 1 is the value onActivityResult checks for.
            offerFragObj.startActivityForResult(intent, 1);
            this.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.animation_leave);
            this.filterLayout.setEnabled(true);
            break;
        default:
            super.onClick(view);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves filters and sort unchanged.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK))
            try {
                // The result replaces all three query values; a missing minDiscount extra falls
                // back to 0.
                this.minDiscount = data.getIntExtra("minDiscount", 0);
                this.screenKey = data.getStringExtra("pageFilters");
                this.filters = ((FilterRequestWrapper)data.getSerializableExtra("wrapperFilter"));
                reloadOffers();
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
    }

    /**
     * Resetting tabIndex and wrapper makes the next response rebuild the list from offset 0. A
     * running load is cancelled so that a page from the old query can't be appended. The progress
     * view is shown until the new response hides it.
     */
    private void reloadOffers()
    {
        this.tabIndex = 0;
        this.wrapper = null;
        if ((this.loadTask != null) && (this.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        bindData();
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The next page is requested when the last row is visible, nothing is loading and fewer
        // offers than the total are loaded; header and footer rows count toward totalItemCount.
        if ((!this.loading) && (totalItemCount > 0) && 
                (firstVisibleItem + visibleItemCount >= totalItemCount) &&
                (this.tabIndex < this.wrapper.getTotalCount())) {
            // scrollIndex is tabIndex divided by 10; for example, 20 loaded offers give "2".
            TrackerUtil.trackEvent("onScroll", Utils.toParamMap(new String[] { "pageType", Utils.resolvePageType(this.activity.getScreenName(), 
                    this.activity), "scrollIndex", Integer.toString(this.tabIndex / 10) }));
            TrackerUtil.trackScreenOpen(this.activity, "AllOffers");
            bindData();
        }
    }

    /**
     * Element 0 is the new sort key and element 1 the label shown for it. The sort row is enabled
     * again whether or not a choice was made.
     */
    public void onResult(List<Object> result)
    {
        if ((result != null) && (result.size() > 0)) {
            this.screenName = ((String)result.get(0));
            String strData = (String)result.get(1);
            this.filterLabel.setText(strData);
            Utils.trackSortBy(this.activity, this.screenName);
            reloadOffers();
        }
        if (this.sortLayout != null)
            this.sortLayout.setEnabled(true);
    }

    /**
     * Enables the sort row again when the drawer closes without a result.
     */
    public void closeDrawer()
    {
        if (this.sortLayout != null)
            this.sortLayout.setEnabled(true);
    }
}
