/*
 * Builds the home tab from a HomePageCatTabWrapper handed to the constructor. setupViews creates
 * three ad views, wires a scroll listener that fades in the toolbar, and finds every container.
 * bindData fills the banner pager, the category grid and the popular, trending, upcoming and
 * latest sections, each only when it has data. For the app that isPricedekhoApp accepts, bindData
 * also starts HomePageOfferTabTask for the offer tab, while showOfferCategories and
 * showCashbackStores draw that tab from offerTabWrapper. onClick switches between the home and
 * offer panels, and onPause and onResume pass the lifecycle on to the ad views.
 */
package com.galtenex.pricedekho.fragments;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.CategoryGridAdapter;
import com.galtenex.pricedekho.adapters.HomePageCategoryAdapter;
import com.galtenex.pricedekho.adapters.CategoryPagerAdapter;
import com.galtenex.pricedekho.adapters.OfferPagerAdapter;
import com.galtenex.pricedekho.adapters.TrendingPagerAdapter;
import com.galtenex.pricedekho.adapters.UpcomingPagerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.json.wrappers.HomePageOfferTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;
import com.galtenex.pricedekho.widgets.CustomViewPager;
import com.galtenex.pricedekho.widgets.UnderlinedTextView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Fragment for HomePage Tab
 */
public final class HomeFragment extends BaseFragment {
    private CustomViewPager pager;
    private TextView titleView;
    private TextView homeTab;
    private TextView offerTab;
    private LinearLayout homeContent;
    private LinearLayout offerContent;
    private LinearLayout categoriesContainer;
    private RelativeLayout popularContainer;
    private RelativeLayout trendingContainer;
    private RelativeLayout upcomingContainer;
    private LinearLayout latestContainer;
    private LinearLayout appPromoContainer;
    /**
     * Package-private so ScrollColorListener can read its scroll offset.
     */
    ScrollView scrollView;
    Toolbar toolbar;
    /**
     * Set only by the one-argument constructor; when it is null, bindData draws no section and
     * starts no offer load.
     */
    private HomePageCatTabWrapper homeTabWrapper;
    /**
     * Read by showOfferCategories and showCashbackStores but never assigned in this class, so it
     * must be set before either of them runs.
     */
    HomePageOfferTabWrapper offerTabWrapper;
    LinearLayout cashbackContainer;
    RelativeLayout offerContainer;
    private CirclePageIndicator pageIndicator;
    /**
     * Kept between bindData calls so a running offer load is not started a second time.
     */
    private AsyncTask<String, Void, String> offerUrlTask;
    /**
     * Each ad view stays null until setupViews creates it; onPause and onResume skip any that are
     * null.
     */
    private PublisherAdView topAdView;
    private PublisherAdView bottomAdView;
    private PublisherAdView midAdView;

    /**
     * Replaces the offer-category block with a headed pager from buildSection. If the list is null
     * or empty, or the container is missing, the previous content is left in place.
     */
    void showOfferCategories() {
        if (offerTabWrapper.getOfferCategories() != null && offerContainer != null
                && offerTabWrapper.getOfferCategories().size() != 0) {
            offerContainer.removeAllViews();
            CategoryPagerAdapter offerCategoryAdapter = new CategoryPagerAdapter(activity, offerTabWrapper.getOfferCategories());
            offerContainer.addView(buildSection(getResources().getString(R.string.offers_by_category), offerCategoryAdapter));
        }
    }

    /**
     * Builds a header with a show-all link and a single row with one store tile per cashback
     * store, each marked "cashback" and opening that store's offers. The container is cleared only
     * when there are stores to show.
     */
    void showCashbackStores() {
        if (offerTabWrapper.getCashbackStores() != null && cashbackContainer != null
                && offerTabWrapper.getCashbackStores().size() != 0) {
            cashbackContainer.removeAllViews();
            View storesView = activity.getLayoutInflater().inflate(R.layout.layout_latest_products, null);
            TextView categoryName = (TextView) storesView.findViewById(R.id.categoryName);
            TextView showAll = (TextView) storesView.findViewById(R.id.showAll);
            TypefaceApplier.apply(activity, categoryName);
            TypefaceApplier.apply(activity, showAll);
            categoryName.setText(activity.getResources().getString(R.string.top_offers_by_stores));
            // The label is passed in so the tracking call can record its text when the link is
            // tapped.
            showAll.setOnClickListener(new OffersByStoreClickListener(this, showAll));
            LinearLayout storesRow = (LinearLayout) storesView.findViewById(R.id.productsRow);
            for (Store store : offerTabWrapper.getCashbackStores()) {
                storesRow.addView(UiHelper.inflateStoreItem(activity, activity.getLayoutInflater(), store, "cashback",
                        new StoreOfferClickListener(this, store)));
            }
            cashbackContainer.addView(storesView);
        }
    }

    /**
     * Android recreates fragments through this constructor, which leaves homeTabWrapper null, so a
     * recreated instance shows no home sections.
     */
    public HomeFragment() {
    }

    /**
     * The wrapper is kept only in a field, not in the fragment's arguments, so it does not survive
     * recreation.
     */
    public HomeFragment(HomePageCatTabWrapper pageCatTabWrapper) {
        homeTabWrapper = pageCatTabWrapper;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_home);
    }

    /**
     * Pauses each ad view that exists after the base fragment's own pause handling.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (topAdView != null) {
            topAdView.pause();
        }
        if (bottomAdView != null) {
            bottomAdView.pause();
        }
        if (midAdView != null) {
            midAdView.pause();
        }
    }

    /**
     * Mirrors onPause, resuming each ad view that exists.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (topAdView != null) {
            topAdView.resume();
        }
        if (bottomAdView != null) {
            bottomAdView.resume();
        }
        if (midAdView != null) {
            midAdView.resume();
        }
    }

    @Override
    protected final void setupViews(View view) {
        toolbar = activity.getToolbar();
        if (toolbar != null) {
            int bgColor = getResources().getColor(R.color.toolbar_title_color);
            // The toolbar starts fully transparent; ScrollColorListener raises its alpha as the
            // page scrolls.
            toolbar.setBackgroundColor(UiHelper.withAlpha(bgColor, 0.0F));
        }
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.ad_top);
        // Each of the three slots gets its own unit id and container; the returned views are kept
        // for the pause and resume calls.
        topAdView = UiHelper.createPublisherAd(activity, adContainer, "YOUR_HOME_ATF_AD_UNIT_ID", null);
        LinearLayout adContainer2 = (LinearLayout) view.findViewById(R.id.ad_mtf);
        midAdView = UiHelper.createPublisherAd(activity, adContainer2, "YOUR_HOME_MTF_AD_UNIT_ID", null);
        LinearLayout bottomAdContainer = (LinearLayout) view.findViewById(R.id.ad_bottom);
        bottomAdView = UiHelper.createPublisherAd(activity, bottomAdContainer, "YOUR_HOME_BTF_AD_UNIT_ID", null);
        pager = (CustomViewPager) view.findViewById(R.id.offerPager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        scrollView = (ScrollView) view.findViewById(R.id.homeScrollView);
        // Scroll distance over which the toolbar goes from transparent to fully opaque.
        final int SCROLL_THRESHOLD = getResources().getInteger(R.integer.scroll_threshold);
        // A listener can only be added to a live tree observer, since adding one to a dead
        // observer throws.
        if (scrollView.getViewTreeObserver() != null && scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollColorListener(this, SCROLL_THRESHOLD));
        }
        appPromoContainer = (LinearLayout) view.findViewById(R.id.appPromoContainer);
        // The promo block is shown only when isPricedekhoApp accepts the application; the same
        // check gates the offer load in bindData.
        if (Utils.isPricedekhoApp((Application) app)) {
            appPromoContainer.setVisibility(View.VISIBLE);
        } else {
            appPromoContainer.setVisibility(View.GONE);

        }
        titleView = (TextView) view.findViewById(R.id.appTitle);
        TypefaceApplier.apply(activity, titleView);
        homeTab = (TextView) view.findViewById(R.id.homeTab);
        offerTab = (TextView) view.findViewById(R.id.offerTab);
        TypefaceApplier.apply(activity, homeTab);
        TypefaceApplier.apply(activity, offerTab);
        homeContent = (LinearLayout) view.findViewById(R.id.homeContent);
        offerContent = (LinearLayout) view.findViewById(R.id.offerContent);
        final TextView topOfferStores = (TextView) view.findViewById(R.id.topOfferStores);
        final TextView cashbackProducts = (TextView) view.findViewById(R.id.cashbackProducts);
        final TextView offerHeading = (TextView) view.findViewById(R.id.parentOfferContainerText);
        TypefaceApplier.apply(activity, topOfferStores);
        TypefaceApplier.apply(activity, cashbackProducts);
        TypefaceApplier.apply(activity, offerHeading);
        // The home panel is shown first; onClick swaps it with the offer panel.
        homeContent.setVisibility(View.VISIBLE);
        offerContent.setVisibility(View.GONE);
        // Both tabs report to this fragment's onClick, which tells them apart by view id.
        homeTab.setOnClickListener(this);
        offerTab.setOnClickListener(this);
        categoriesContainer = (LinearLayout) view.findViewById(R.id.categoriesContainer);
        popularContainer = (RelativeLayout) view.findViewById(R.id.popularContainer);
        trendingContainer = (RelativeLayout) view.findViewById(R.id.trendingContainer);
        upcomingContainer = (RelativeLayout) view.findViewById(R.id.upcomingContainer);
        latestContainer = (LinearLayout) view.findViewById(R.id.latestContainer);
        cashbackContainer = (LinearLayout) view.findViewById(R.id.parentOfferContainer);
        offerContainer = (RelativeLayout) view.findViewById(R.id.offerContainer);
    }

    @Override
    protected final void bindData() {
        // Without a wrapper, nothing on the home tab is bound and no offer load starts.
        if (homeTabWrapper != null) {
            if (homeTabWrapper.getOfferBanners() != null) {
                OfferPagerAdapter offerPagerAdapter = new OfferPagerAdapter(homeTabWrapper.getOfferBanners(), activity);
                pager.setAdapter(offerPagerAdapter);
                // Keeps up to four banners built on each side of the current one, so nearby swipes
                // reuse existing pages.
                pager.setOffscreenPageLimit(4);
                // The indicator is bound after the adapter is set so it can read the page count.
                pageIndicator.setViewPager(pager);
            }
            // The grid's slots are filled only when exactly eight categories come back; any other
            // count adds the inflated layout with empty slots.
            if (homeTabWrapper.getCategories() != null && categoriesContainer != null) {
                categoriesContainer.removeAllViews();
                try {
                    final View shopByCategoryView = activity.getLayoutInflater().inflate(R.layout.layout_shop_by_category, null);
                    shopByCategoryView.findViewById(R.id.categoryContainer);
                    shopByCategoryView.findViewById(R.id.categoryContainer2);
                    AbstractEntityAdapter categoryAdapter = new CategoryGridAdapter(activity,
                            homeTabWrapper.getEntities(VCategory.class));
                    // Adapter positions go to the slots in order: position 0 goes into
                    // categoryItem2, position 3 into categoryItem5, and position 7 into
                    // categoryItem9.
                    if (categoryAdapter.getCount() == 8) {
                        LinearLayout categoryItem = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem2);
                        LinearLayout categoryItem2 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem3);
                        LinearLayout categoryItem3 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem4);
                        LinearLayout categoryItem4 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem5);
                        categoryItem.addView(categoryAdapter.getView(0, null, null));
                        categoryItem2.addView(categoryAdapter.getView(1, null, null));
                        categoryItem3.addView(categoryAdapter.getView(2, null, null));
                        categoryItem4.addView(categoryAdapter.getView(3, null, null));
                        LinearLayout categoryItem5 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem6);
                        LinearLayout categoryItem6 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem7);
                        LinearLayout categoryItem7 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem8);
                        LinearLayout categoryItem8 = (LinearLayout) shopByCategoryView.findViewById(R.id.categoryItem9);
                        categoryItem5.addView(categoryAdapter.getView(4, null, null));
                        categoryItem6.addView(categoryAdapter.getView(5, null, null));
                        categoryItem7.addView(categoryAdapter.getView(6, null, null));
                        categoryItem8.addView(categoryAdapter.getView(7, null, null));
                    }
                    categoriesContainer.addView(shopByCategoryView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each remaining section follows the same rule: it is cleared and rebuilt only when
            // its list is non-null and non-empty and its container exists; otherwise earlier
            // content stays.
            if (homeTabWrapper.getPopularProduct() != null && popularContainer != null
                    && homeTabWrapper.getPopularProduct().size() != 0) {
                popularContainer.removeAllViews();
                HomePageCategoryAdapter popularAdapter = new HomePageCategoryAdapter(activity, homeTabWrapper.getPopularProduct());
                // Popular, trending and upcoming each use their own pager adapter but share the
                // headed layout from buildSection.
                View popularView = buildSection(getResources().getString(R.string.popular_mobiles), popularAdapter);
                popularContainer.addView(popularView);
            }
            if (homeTabWrapper.getTrendingProduct() != null && trendingContainer != null
                    && homeTabWrapper.getTrendingProduct().size() != 0) {
                trendingContainer.removeAllViews();
                TrendingPagerAdapter trendingAdapter = new TrendingPagerAdapter(activity, homeTabWrapper.getTrendingProduct());
                View trendingView = buildSection(getResources().getString(R.string.trending_products), trendingAdapter);
                trendingContainer.addView(trendingView);
            }
            if (homeTabWrapper.getUpcomingProduct() != null && upcomingContainer != null
                    && homeTabWrapper.getUpcomingProduct().size() != 0) {
                upcomingContainer.removeAllViews();
                UpcomingPagerAdapter upcomingAdapter = new UpcomingPagerAdapter(activity, homeTabWrapper.getUpcomingProduct());
                View upcomingView = buildSection(getResources().getString(R.string.upcoming_phones), upcomingAdapter);
                upcomingContainer.addView(upcomingView);
            }
            if (homeTabWrapper.getLatestProduct() != null && latestContainer != null
                    && homeTabWrapper.getLatestProduct().size() != 0) {
                latestContainer.removeAllViews();
                // Unlike the pager sections, latest mobiles are shown as a single row of product
                // views with a show-all link.
                View latestProductsView = activity.getLayoutInflater().inflate(R.layout.layout_latest_products, null);
                TextView categoryName = (TextView) latestProductsView.findViewById(R.id.categoryName);
                TextView showAll = (TextView) latestProductsView.findViewById(R.id.showAll);
                TypefaceApplier.apply(activity, categoryName);
                TypefaceApplier.apply(activity, showAll);
                categoryName.setText(activity.getResources().getString(R.string.label_latest_mobiles));
                showAll.setOnClickListener(new LatestMobilesClickListener(this, showAll));
                LinearLayout productsRow = (LinearLayout) latestProductsView.findViewById(R.id.productsRow);
                for (Product p : homeTabWrapper.getLatestProduct()) {
                    // Each row gets a ProductTagClickListener, which reads the Product from the
                    // tapped view's tag rather than holding it.
                    View pView = UiHelper.inflateProductRow(activity, p, new ProductTagClickListener(this));
                    productsRow.addView(pView);
                }
                latestContainer.addView(latestProductsView);
            }
            // The offer tab is fetched only for the app that isPricedekhoApp accepts, matching the
            // promo visibility set in setupViews.
            if (Utils.isPricedekhoApp((Application) app)) {
                // An AsyncTask runs once, so a finished task is replaced, while one that is still
                // running is left alone.
                if (offerUrlTask == null || offerUrlTask.getStatus() == AsyncTask.Status.FINISHED) {
                    offerUrlTask = new HomePageOfferTabTask(this, activity);
                }
                if (offerUrlTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // The thread-pool executor lets this load run alongside other AsyncTasks
                    // instead of waiting behind them on the default serial executor.
                    offerUrlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildOfferUrl());
                }
            }
        }
    }

    /**
     * Intentionally empty: the home sections come from the constructor's wrapper, and the offer
     * tab is filled by showOfferCategories and showCashbackStores.
     */
    @Override
    protected final void onDataLoaded(String content) {
    }

    /**
     * Wraps any pager adapter in a headed section used by the popular, trending, upcoming and
     * offer-category blocks, so all four look alike.
     */
    final View buildSection(String headingLabel, PagerAdapter pagerAdapter) {
        View parentView = activity.getLayoutInflater().inflate(R.layout.layout_home_db_list, null);
        UnderlinedTextView headerText = (UnderlinedTextView) parentView.findViewById(R.id.dbListHeader);
        TypefaceApplier.apply(activity, headerText);
        headerText.setText(headingLabel);
        CustomViewPager pager = (CustomViewPager) parentView.findViewById(R.id.dbListPager);
        pager.setOffscreenPageLimit(4);
        pager.setClipToPadding(false);
        // Turning off padding clipping, with a 15 px page margin and 30 px side padding, lets the
        // edges of neighbouring pages show beside the current one.
        pager.setPageMargin(15);
        pager.setPadding(30, 0, 30, 0);
        pager.setAdapter(pagerAdapter);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The layout was inflated with no parent, which drops the root's own layout params, so
        // match-parent width and wrap-content height are set here for the RelativeLayout
        // containers.
        parentView.setLayoutParams(params3);
        return parentView;
    }

    /**
     * Builds the offer-tab request from the shared API parameters with no extra pairs; any
     * exception leaves the empty string as the result.
     */
    private String buildOfferUrl() {
        String url = "";
        try {
            url = "https://api.shopping.example/WebService/GetOfferTabDetail?" +
                    Utils.buildApiParams(activity.getScreenName(), null, AppConfig.getInstance(), new String[0]);
            System.out.println("Url is111----"+url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Switches the panels and swaps the tab styles: the selected tab gets the rounded blue
     * background and white text, and the other gets the action-bar colour and blue text. Any other
     * view id goes to the base fragment.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeTab:
                homeContent.setVisibility(View.VISIBLE);
                offerContent.setVisibility(View.GONE);
                homeTab.setBackgroundResource(R.drawable.round_corner_blue_bg);
                offerTab.setBackgroundColor(getResources().getColor(R.color.ActionBar_BG));
                homeTab.setTextColor(getResources().getColor(R.color.white_text_color));
                offerTab.setTextColor(getResources().getColor(R.color.titleBlue));
                // In both branches this runs after the two background changes, so the tabs'
                // padding is the last thing set.
                UiHelper.setPaddingForViews(activity, homeTab, offerTab);
                break;
            case R.id.offerTab:
                homeContent.setVisibility(View.GONE);
                offerContent.setVisibility(View.VISIBLE);
                homeTab.setBackgroundColor(getResources().getColor(R.color.ActionBar_BG));
                offerTab.setBackgroundResource(R.drawable.round_corner_blue_bg);
                homeTab.setTextColor(getResources().getColor(R.color.titleBlue));
                offerTab.setTextColor(getResources().getColor(R.color.white_text_color));
                UiHelper.setPaddingForViews(activity, homeTab, offerTab);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
