/*
 * Shows a paged product listing for a category or a search, and reloads it when filters or sort
 * change. setupViews reads the search text, the sort value (kept in screenName) and the filter key
 * (kept in screenKey) from the intent. bindData builds the list URL and runs a FragmentListLoader,
 * and onDataLoaded handles each page response. The first page starts a FilterLoadTask and builds
 * the adapters and header through showListing; later pages, requested from onScroll, are appended,
 * with tabIndex counting the loaded products and passed into the URL. Filter and sort results go
 * through toggleViewMode, and the header's view switch through showListing, all sharing viewMode,
 * productsList and the loading flag.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.CompareProductAdapter;
import com.galtenex.pricedekho.adapters.ProductRowAdapter;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.ProductComparePanel;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class ProductListFragment extends BaseFragment
        implements ActionBar.OnNavigationListener, AbsListView.OnScrollListener, ResultCallback2 {
    private TextView selectedFiltersText;
    private TextView sortText;
    /**
     * Products loaded so far; null means the next response is treated as a first page and rebuilds
     * the list.
     */
    private ProductsListWrapper productsList;
    private LinearLayout filterBar;
    private LinearLayout filterButton;
    private LinearLayout sortButton;
    private ListView gridView;
    private ListView listView;
    private ProductComparePanel viewHelper;
    private TextView emptyView;
    private View footerView;
    private View headerView;
    private AbstractEntityAdapter entityAdapter;
    /**
     * Filter options, set by FilterLoadTask or by the filter screen's result; package-private so
     * FilterLoadTask can set it, and passed on to FiltersActivity.
     */
    FilterRequestWrapper filterWrapper;
    private AsyncTask<String, Void, String> filterTask;
    /**
     * Kept so bindData can reuse a pending loader or cancel a running one.
     */
    private FragmentListLoader loadTask;
    private String searchText;
    /**
     * True while a page request is out; onScroll asks for no more pages until onDataLoaded clears
     * it.
     */
    private boolean loading = false;
    /**
     * Package-private, together with viewMode, so ViewModeClickListener can read them. After
     * showListing, viewMode names the layout that is not on screen, which the next showListing
     * call would display.
     */
    VCategory category = null;
    ViewMode viewMode;
    /**
     * Price bounds from the filter key or the filter screen; -1 means no bound, the same default
     * onActivityResult reads with.
     */
    private int minPrice = -1;
    private int maxPrice = -1;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_product_list);
    }

    @Override
    protected final void setupViews(View rootView) {
        // The extras supply the search text, the sort value kept in screenName and the filter key
        // kept in screenKey.
        searchText = activity.getIntent().getExtras().getString("txtToSearch");
        screenName = activity.getIntent().getExtras().getString("pageSortBy");
        screenKey = activity.getIntent().getExtras().getString("pageFilters");

		// Price bounds are taken out of the filter key into minPrice/maxPrice
		if(screenKey != null && !screenKey.isEmpty() && (screenKey.contains("above-") || screenKey.contains("under-"))) {
			// The key is split on '+'; for "samsung+above-5000+under-20000", minPrice becomes
			// 5000, maxPrice 20000 and screenKey "samsung". Both prefixes are six characters, so
			// substring(6) takes the number. If every token is a bound, newKey stays empty and
			// screenKey keeps its original value.
			String[] keyValues = screenKey.split("\\+");
			String newKey = "";
			for (String keyValue : keyValues) {
				if(keyValue.contains("above-")) {
					minPrice = Integer.parseInt(keyValue.substring(6));
				} else if(keyValue.contains("under-")) {
					maxPrice = Integer.parseInt(keyValue.substring(6));
				} else {
					if(newKey.isEmpty()) newKey = keyValue;
					else newKey = newKey+"+"+keyValue;
				}
			}
			if(!newKey.isEmpty()) screenKey = newKey;
		}
        // The host must be a ProductsActivity; a non-null category makes buildCategoryUrl use
        // id_category instead of link_rewrite.
        category = ((ProductsActivity) activity).getCategory();

        // A search title takes priority over the category name.
        if (null != searchText) {
            activity.setTitle(
                    activity.getResources().getString(R.string.search_results) + ": " + searchText);
        } else if (null != category) {
            if (null != category.getName()) {
                activity.setTitle(category.getName());
            }
        }

        filterBar = (LinearLayout) rootView.findViewById(R.id.filterBar);
        filterButton = (LinearLayout) rootView.findViewById(R.id.filterButton);
        sortButton = (LinearLayout) rootView.findViewById(R.id.sortButton);

        selectedFiltersText = (TextView) rootView.findViewById(R.id.selectedFiltersText);
        sortText = (TextView) rootView.findViewById(R.id.sortText);

        TextView fText = (TextView) rootView.findViewById(R.id.fText);
        TextView sText = (TextView) rootView.findViewById(R.id.sText);
        com.fonts.typeface.util.TypefaceApplier.apply(activity, selectedFiltersText);
        com.fonts.typeface.util.TypefaceApplier.apply(activity, sortText);
        com.fonts.typeface.util.TypefaceApplier.apply(activity, fText);
        com.fonts.typeface.util.TypefaceApplier.apply(activity, sText);

        if (screenName != null && !screenName.equals("")) {
            sortText.setText(screenName);
        }

        gridView = (ListView) rootView.findViewById(R.id.gridList);
        listView = (ListView) rootView.findViewById(R.id.productsList);
        viewHelper = new ProductComparePanel(activity, rootView);
        // The list layout is the default; onDataLoaded switches to grid on the first page unless
        // the response is a model or multi-store listing.
        viewMode = ViewMode.LIST;
        emptyView = (TextView) rootView.findViewById(R.id.emptyPage);
        com.fonts.typeface.util.TypefaceApplier.apply(activity, emptyView);
    }

    @Override
    protected final void bindData() {
        // An AsyncTask runs only once, so a finished loader is replaced. A running one is
        // cancelled and replaced, keeping at most one page request in flight.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.PENDING) {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new FragmentListLoader(this, activity);
        }
		String url = buildProductListUrl();
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Set before the request so onScroll cannot start a second one.
			loading = true;
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * Returns the service URL with either id_category=<category id> or link_rewrite=<activity link
     * rewrite>, and as a side effect adds the category's filter rewrite to screenKey when it is
     * missing. It runs for both the list and filter URLs, so the contains check keeps the rewrite
     * from being appended twice; it is appended with no separator.
     */
    private String buildCategoryUrl(String webService, String idParam, String lrParam) {
		String url;
		if (null != category) {
			Log.i("ProdListing", category.getId() + "(" + category.getFilterLinkRewrite() + ")");
			if (null != screenKey) {
				if (null != category.getFilterLinkRewrite() && !screenKey.contains(category.getFilterLinkRewrite())) {
					screenKey = screenKey + category.getFilterLinkRewrite();
				}
			} else {
				screenKey = category.getFilterLinkRewrite();
			}
			url = webService + idParam + "=" + category.getId();
		} else {
			url = webService + lrParam + "=" + activity.getLinkRewrite();
		}
		return url;
	}

    /**
     * Combines the category part with the shared API parameters, including tabIndex, the price
     * bounds, the URL-encoded search text, the sort value and the filter key. A null search text
     * is passed as null rather than encoded. UTF-8 is a charset every Java platform must support,
     * so the empty-string fallback is not expected to be returned.
     */
    private String buildProductListUrl() {
		System.out.println("11111111111");
		String url = "";
		try {
			url = buildCategoryUrl("https://api.catalog.example/WebService/GetProductList?", "id_category", "link_rewrite")
					+ Utils.buildApiParamsFull(activity.getScreenName(), "categoryClicked",
							AppConfig.getInstance(), tabIndex, minPrice, maxPrice,
							"search_key", null == searchText ? searchText : URLEncoder.encode(searchText, "UTF-8"),
							"sort_by", screenName,
							"filters", screenKey);

			System.out.println("Lst url is----" + url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
    }

    /**
     * Built like the list URL but for the filter options: it adds an explicit '&' and uses the
     * range variant of the parameters, which takes no tabIndex.
     */
    private String buildFilterUrl() {
		String url;
		try {
			url = buildCategoryUrl("https://api.catalog.example/WebService/GetProductFilterList?", "id_category", "link_rewrite")
					+ "&" + Utils.buildApiParamsWithRange(activity.getScreenName(), "filterBy",
					AppConfig.getInstance(), minPrice, maxPrice,
					"search_key", null == searchText ? searchText : URLEncoder.encode(searchText, "UTF-8"),
					"filters", screenKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url = "";
		}
		return url;
    }

    /**
     * Handles one page response. A null response only clears the loading state; an unparsable one
     * does the same but returns before logLoadTime runs. Any exception inside is caught, so
     * loading is reset and scrolling can request again.
     */
    @Override
    protected final void onDataLoaded(String data) {
        try {
            if (null != data) {
                ProductsListWrapper productListWrapper = Utils.parseJson(data, ProductsListWrapper.class);
                if (null == productListWrapper) {
                    loading = false;
                    rootLayout.setVisibility(View.GONE);
                    return;
                }

                // No list yet means this is the first page, either the initial load or a reload
                // after toggleViewMode cleared productsList.
                if (null == productsList) {
					// Filter options are fetched only while none are held; a finished task is
					// replaced because an AsyncTask cannot run twice, and a running one is left
					// alone.
					if(null == filterWrapper) {
						if (filterTask == null || filterTask.getStatus() == AsyncTask.Status.FINISHED) {
							filterTask = new FilterLoadTask(this, activity);
						}
						String filterUrl = buildFilterUrl();
						if (filterTask.getStatus() != AsyncTask.Status.RUNNING)
							filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filterUrl);
					}

                    productsList = productListWrapper;
                    // Plain product listings open in grid; showListing then flips viewMode to
                    // LIST.
                    if(!productsList.isModel() && !productsList.isMultiStoreCategory()) {
						viewMode = ViewMode.GRID;
					}

                    Utils.isPriceCartApp((Application) app);
                    if (null != productsList.getProducts() && 0 < productsList.getProducts().size()) {
                        // tabIndex counts the products received, so the next request starts after
                        // them; for example, two pages of 10 give 20.
                        tabIndex += productsList.getProducts().size();

                        // setOnClickListener makes the button clickable, so the filter bar and its
                        // listeners are set up only on the first non-empty page.
                        if (!filterButton.isClickable()) {
                            filterBar.setVisibility(View.VISIBLE);
                            filterButton.setOnClickListener(this);
                            sortButton.setOnClickListener(this);
                        }
                        emptyView.setVisibility(View.INVISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

					// A meta title from the activity takes priority; otherwise the capitalized
					// link rewrite becomes the title.
					String metaTitle = activity.getMetaTitle();
					String metaDesc = activity.getLinkRewrite();
					if (metaTitle != null && !metaTitle.trim().isEmpty()) {
						activity.setTitle(metaTitle);
					} else if (metaDesc != null && !metaDesc.trim().isEmpty()) {
						activity.setTitle(Utils.capitalizeWords(metaDesc));
					}
                    showListing();
                } else {
                    // Later pages are appended to both the product list and the adapter; an empty
                    // page adds nothing and leaves tabIndex unchanged.
                    if (null != productListWrapper.getProducts()
                            && 0 < productListWrapper.getProducts().size()) {
                        productsList.addMoreProducts(productListWrapper.getProducts());
                        entityAdapter.addEntities(productListWrapper.getEntities());

                        tabIndex += productListWrapper.getProducts().size();
                    }
                }

                // The last two characters of the joined names are dropped; with no selected
                // filters a hint is shown instead.
                String filterStr = Utils.joinFeatureGroupNames(productListWrapper.getSelectedFilters());
                if ((null != filterStr) && (!filterStr.equals(""))) {
                    selectedFiltersText.setText(filterStr.substring(0, filterStr.length() - 2));
                } else {
                    selectedFiltersText.setText(getResources().getString(R.string.hint_filter_categories));
                }
                // The footer is removed once no more pages exist: 10 or fewer products in total,
                // or a loaded count equal to the total, as with pages of 10, 10 and 5 against a
                // total of 25.
                if (productListWrapper.getTotalCount() <= 10 && footerView != null) {
                    gridView.removeFooterView(footerView);
                    listView.removeFooterView(footerView);
                }
                if (productListWrapper.getTotalCount() == productsList.getProducts().size() && footerView != null) {
                    gridView.removeFooterView(footerView);
                    listView.removeFooterView(footerView);
                }
            }
            loading = false;
            rootLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            rootLayout.setVisibility(View.GONE);
        }
        String screenName = activity.getLinkRewrite();
        logLoadTime(screenName);
    }

    /**
     * Rebuilds the adapters from productsList and attaches them to the list or grid chosen by
     * viewMode, then flips viewMode so it names the other layout. Runs for the first page, and
     * from ViewModeClickListener to switch layouts without reloading.
     */
    final void showListing() {

        if (null != productsList) {
            entityAdapter = new CompareProductAdapter(viewHelper, activity,
                    productsList.getEntities(), viewMode, productsList.isModel(),
                    productsList.isAutoMobiles(), true, screenKey, minPrice, maxPrice);

            ProductRowAdapter adapter = null;
            // This local shadows the field; this.listView below always means the one-column list.
            ListView listView = null;
            switch (viewMode) {
                case LIST:
                    listView = this.listView;
                    // The list passes 1 here and the grid 2; onScroll doubles row positions while
                    // the grid is shown.
                    adapter = new ProductRowAdapter(activity, entityAdapter, 1, 0);
                    gridView.setVisibility(View.GONE);
                    viewMode = ViewMode.GRID;
                    break;
                case GRID:
                    listView = gridView;
                    adapter = new ProductRowAdapter(activity, entityAdapter, 2, 0);
                    this.listView.setVisibility(View.GONE);
                    viewMode = ViewMode.LIST;
                    break;
            }

            // Header and footer are inflated once and reused across rebuilds.
            if (null == headerView) {
                headerView = activity.getLayoutInflater().inflate(R.layout.product_list_header, null);
            }
            if (null != headerView) {
                TextView heading = (TextView) headerView.findViewById(R.id.teHeading);
                heading.setText(activity.getTitle().toString());
                TextView productCount = (TextView) headerView.findViewById(R.id.txHeading);
                if (null != productsList) {
                    productCount.setText(" (" + productsList.getTotalCount() + " products)");
                }
                activity.getFontHelper();
                com.fonts.typeface.util.TypefaceApplier.apply(activity, heading);
                activity.getFontHelper();
                com.fonts.typeface.util.TypefaceApplier.apply(activity, productCount);
                LinearLayout vwChange = (LinearLayout) headerView.findViewById(R.id.viewChangeTypes);
                CustomImageView vwType = (CustomImageView) headerView.findViewById(R.id.vwChange);
                // Model listings hide the layout switch. Otherwise the icon follows viewMode,
                // which after the flip above names the layout a tap will switch to.
                if (productsList.isModel()) {
                    vwType.setVisibility(View.INVISIBLE);
                    vwChange.setVisibility(View.INVISIBLE);
                } else {
                    if (viewMode == ViewMode.GRID) {
                        vwType.setText(activity.getResources().getString(R.string.icon_view_grid));
                    } else {
                        vwType.setText(activity.getResources().getString(R.string.icon_view_list));
                    }
                    vwType.setOnClickListener(new ViewModeClickListener(this));
                }
                // A view can have only one parent, so the header is taken off both lists before
                // being added to the shown one; the footer below is handled the same way.
                gridView.removeHeaderView(headerView);
                this.listView.removeHeaderView(headerView);
                listView.addHeaderView(headerView);
            }
            if (null == footerView) {
                LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                footerView = inflater.inflate(R.layout.product_list_footer, null, false);
            }
            gridView.removeFooterView(footerView);
            this.listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(entityAdapter);
            listView.setOnScrollListener(this);
            // Same end-of-list rule as in onDataLoaded, but using <= so a loaded count past the
            // total also drops the footer.
            if (productsList.getTotalCount() <= 10 && footerView != null) {
                gridView.removeFooterView(footerView);
                this.listView.removeFooterView(footerView);
            }
            if (productsList.getTotalCount() <= productsList.getProducts().size() && footerView != null) {
                gridView.removeFooterView(footerView);
                this.listView.removeFooterView(footerView);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.compare:
                Utils.openCompare(activity, null, null);
                break;
            case R.id.filterButton:
                // startActivityForResult returns at once, so the button is re-enabled right after;
                // the result comes back in onActivityResult with request code 1.
                filterButton.setEnabled(false);
                Intent intent = new Intent(activity, FiltersActivity.class);
                intent.putExtra("pageFilters", screenKey);
                intent.putExtra("txtToSearch", searchText);
                intent.putExtra("minPrice", minPrice);
                intent.putExtra("maxPrice", maxPrice);
                // filterWrapper is still null if FilterLoadTask has not delivered yet.
                intent.putExtra("wrapperFilter", filterWrapper);
                intent.putExtra("category", category);
                intent.putExtra("pageContentId", activity.getContentId());
                intent.putExtra("pageLinkRewrite", activity.getLinkRewrite());

                startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                filterButton.setEnabled(true);
                break;
            case R.id.sortButton:
                // Stays disabled until onResult or closeDrawer re-enables it.
                sortButton.setEnabled(false);
                UiHelper.showCategoryDialog(activity, this, screenName, category,
                        sortButton, activity.getScreenName());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
            if ((resultCode == Activity.RESULT_OK)) {
                try {
                    // The filter screen returns the new price bounds, filter key and options. The
                    // bounds are copied into the options passed on the next launch, and
                    // toggleViewMode then reloads from the first page. Exceptions, such as a null
                    // result Intent, are caught and only printed.
                    minPrice = data.getIntExtra("minPrice", -1);
                    maxPrice = data.getIntExtra("maxPrice", -1);
                    screenKey = data.getStringExtra("pageFilters");
                    filterWrapper = (FilterRequestWrapper) data.getSerializableExtra("wrapperFilter");
                    if (filterWrapper != null) {
                        filterWrapper.setSelectedMinPrice(minPrice);
                        filterWrapper.setSelectedMaxPrice(maxPrice);
                    }

                    logEvent("filterBy", 0);

                    toggleViewMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public final void onResult(List<Object> params) {
        // params holds the new sort value at 0, kept in screenName for the next URL, and its label
        // at 1. The sort button is re-enabled whether or not a choice was made.
        if (null != params && 0 < params.size()) {
            screenName = (String) params.get(0);
            String sortValue = (String) params.get(1);
            sortText.setText(sortValue);
            logEvent("sortBy", 0);
            toggleViewMode();
        }
        if (null != sortButton) {
            sortButton.setEnabled(true);
        }
    }

    @Override
    public final void closeDrawer() {
        // Closing without a choice must also re-enable the sort button disabled in onClick.
        if (null != sortButton) {
            sortButton.setEnabled(true);
        }
    }

    /**
     * Reloads from the first page. Flipping viewMode undoes the flip showListing made, so the
     * reload keeps the layout that is on screen, unless onDataLoaded forces grid for a plain
     * listing. Clearing tabIndex and productsList makes the next response a first page.
     */
    private void toggleViewMode() {
        if (viewMode == ViewMode.GRID) {
            viewMode = ViewMode.LIST;
        } else {
            viewMode = ViewMode.GRID;
        }
        tabIndex = 0;
        productsList = null;
        bindData();
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view,
                               int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && null != productsList) {
            int lastItem = firstVisibleItem + visibleItemCount;
            // viewMode is LIST while the two-column grid is shown, so row positions are doubled to
            // count products. For example, rows 5 to 8 visible out of 10 give 18 of 20, and 18 >=
            // 17 requests the next page.
            if (viewMode == ViewMode.LIST) {
                lastItem = lastItem << 1;
                totalItemCount = totalItemCount << 1;
            }

            // Requests the next page three items before the end, and stops once the loaded products
            // reach the server's total.
            if (0 < totalItemCount && lastItem >= (totalItemCount - 3) && tabIndex < productsList.getTotalCount()) {
                // tabIndex / 10 gives the page number for logging, so 20 products give 2; below 10
                // it is 0, and logEvent falls back to its filter and sort form.
                logEvent("onScroll", (tabIndex / 10));
                TrackerUtil.trackScreenOpen(activity, category != null ? "ProductListing" + '-' + category.getName() : "ProductListing");
                bindData();
            }
        }
    }

    /**
     * A positive scrollIndex logs the search text and scroll index; zero logs the filter key and
     * sort value. Category name and type are sent as null when absent.
     */
    private void logEvent(String event, int scrollIndex) {
        if (scrollIndex > 0) {
            TrackerUtil.trackPage(event, activity.getScreenName(),
                    category != null ? category.getName() : null,
                    category != null && category.getType() != null ? category.getType().getName() : null,
                    "searchString", searchText, "scrollIndex", Integer.toString(scrollIndex));
        } else {
            TrackerUtil.trackPage(event, activity.getScreenName(),
                    category != null ? category.getName() : null,
                    category != null && category.getType() != null ? category.getType().getName() : null,
                    "filters", screenKey, "sort", screenName);
        }
    }
}
