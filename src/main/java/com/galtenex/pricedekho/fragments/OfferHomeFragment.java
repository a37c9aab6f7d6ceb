/*
 * Builds the offer home screen. setupViews looks up the banner pager, its arrow and fade images,
 * four section containers and five strip buttons. bindData starts a FragmentListLoader with a
 * request URL built from the screen name and app config. onDataLoaded parses a JSON string into a
 * CashBackHomeWrapper, fills the banner pager and rebuilds the cashback, coupon, deal and category
 * sections. Section links and items get the small listener classes of this package, which read the
 * activity, resources and arrow images back from this fragment. onDataLoaded and onClick rely on
 * the fields that setupViews assigns.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.OfferPagerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.CashBackHomeWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.CustomViewPager;

import java.util.Iterator;
import java.util.List;

public final class OfferHomeFragment extends BaseFragment {
    private CustomViewPager bannerPager;

    /**
     * Each container is cleared and given one newly inflated featured-stores section on every load
     * that has items for it.
     */
    private LinearLayout cashbackSection;
    private LinearLayout couponSection;
    private LinearLayout dealSection;
    private LinearLayout categorySection;

    /**
     * The fragment itself listens to these strip buttons, and onClick tells them apart by view id.
     */
    private LinearLayout categoryStrip;
    private LinearLayout storeStrip;
    private LinearLayout dealStrip;
    private LinearLayout couponStrip;
    private LinearLayout expertStrip;

    /**
     * The titles are read back in onClick and logged as stripTitle. Title 1 pairs with the
     * category strip, 2 with hot offers, 3 with deals, 4 with coupons and 5 with expert deals.
     */
    private TextView stripTitle1;
    private TextView stripTitle2;
    private TextView stripTitle3;
    private TextView stripTitle4;
    private TextView stripTitle5;

    /**
     * These labels only receive the custom typeface; nothing else in this class reads them.
     */
    private TextView stripLabel1;
    private TextView stripLabel2;
    private TextView stripLabel3;
    private TextView stripLabel4;

    /**
     * These fields are package-visible so that OfferBannerPageListener can enable, disable and
     * fade them as banner pages change.
     */
    CustomImageView prevArrowImage;
    CustomImageView nextArrowImage;
    CustomImageView prevFadeImage;
    CustomImageView nextFadeImage;

    /**
     * Holds the parsed result of the latest load; each successful parse replaces it.
     */
    private CashBackHomeWrapper homeData;
    /**
     * Kept between calls so bindData can tell whether a load is pending, running or finished.
     */
    private FragmentListLoader loadTask;

    public OfferHomeFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_offer_home_page);
    }

    @Override
    protected final void setupViews(View view) {
        // rootLayout belongs to the base class and is looked up here only when it is still unset.
        // onDataLoaded hides it once parsed data is available.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        }

        bannerPager = (CustomViewPager) view.findViewById(R.id.offerPagerLayout);

        prevArrowImage = (CustomImageView) view.findViewById(R.id.prevArrowImage);
        nextArrowImage = (CustomImageView) view.findViewById(R.id.nextArrowImage);
        prevFadeImage = (CustomImageView) view.findViewById(R.id.prevFadeImage);
        nextFadeImage = (CustomImageView) view.findViewById(R.id.nextFadeImage);

        cashbackSection = (LinearLayout) view.findViewById(R.id.cashbackSection);
        couponSection = (LinearLayout) view.findViewById(R.id.couponSection);
        dealSection = (LinearLayout) view.findViewById(R.id.dealSection);
        categorySection = (LinearLayout) view.findViewById(R.id.categorySection);

        categoryStrip = (LinearLayout) view.findViewById(R.id.allCategoryStrip);
        storeStrip = (LinearLayout) view.findViewById(R.id.hotOfferStrip);
        dealStrip = (LinearLayout) view.findViewById(R.id.dealOfferStrip);
        couponStrip = (LinearLayout) view.findViewById(R.id.couponOfferStrip);
        expertStrip = (LinearLayout) view.findViewById(R.id.expertDealStrip);

        stripTitle1 = (TextView) view.findViewById(R.id.allCategoryTitle);
        stripTitle2 = (TextView) view.findViewById(R.id.hotOfferTitle);
        stripTitle3 = (TextView) view.findViewById(R.id.dealOfferTitle);
        stripTitle4 = (TextView) view.findViewById(R.id.couponOfferTitle);
        stripTitle5 = (TextView) view.findViewById(R.id.expertDealTitle);

        stripLabel1 = (TextView) view.findViewById(R.id.stripLabel1);
        stripLabel2 = (TextView) view.findViewById(R.id.stripLabel2);
        stripLabel3 = (TextView) view.findViewById(R.id.stripLabel3);
        stripLabel4 = (TextView) view.findViewById(R.id.stripLabel4);

        // Applies the custom typeface to all nine text views.
        TypefaceApplier.apply(activity, stripTitle1);
        TypefaceApplier.apply(activity, stripTitle2);
        TypefaceApplier.apply(activity, stripTitle3);
        TypefaceApplier.apply(activity, stripTitle4);
        TypefaceApplier.apply(activity, stripTitle5);
        TypefaceApplier.apply(activity, stripLabel1);
        TypefaceApplier.apply(activity, stripLabel2);
        TypefaceApplier.apply(activity, stripLabel3);
        TypefaceApplier.apply(activity, stripLabel4);

        // The hot-offer and deal strips carry their current title text as view tags.
        storeStrip.setTag(stripTitle2.getText().toString());
        dealStrip.setTag(stripTitle3.getText().toString());

        // Every strip click goes to onClick, so a new strip needs both a listener here and a case
        // there.
        categoryStrip.setOnClickListener(this);
        storeStrip.setOnClickListener(this);
        dealStrip.setOnClickListener(this);
        couponStrip.setOnClickListener(this);
        expertStrip.setOnClickListener(this);
    }

    @Override
    protected final void bindData() {
        // An AsyncTask can execute only once, so a new loader is made when none exists or the last
        // one has finished.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new FragmentListLoader(this, activity);
        }
        // A running task is left alone, so repeated bindData calls do not stack requests. A
        // pending task starts on the shared thread pool, which lets it run alongside other
        // AsyncTasks instead of waiting behind them.
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildRequestUrl());
        }
    }

    /**
     * Joins the fixed endpoint with query parameters from the screen name and the app config. If
     * building the parameters throws, the stack trace is printed and the initial value is
     * returned.
     */
    private String buildRequestUrl() {
        String url = "";
        try {
            url = "https://api.offers.example/WebService/GetOfferHomePageDetails?" +
                    Utils.buildApiParams(activity.getScreenName(), null, AppConfig.getInstance(), new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected final void onDataLoaded(String jsonData) {
        if (jsonData != null) {
            try {
                homeData = Utils.parseJson(jsonData, CashBackHomeWrapper.class);
                // A null parse result returns here, before logLoadTime at the end is reached.
                if (homeData == null) return;

                // Content has arrived, hide the loading view
                rootLayout.setVisibility(View.GONE);

                List<Offer> offers = homeData.getBannerOffers();
                // The banner pager is set up only when at least one offer exists; otherwise the
                // arrows keep their layout state.
                if (offers != null && offers.size() != 0) {
                    OfferPagerAdapter bannerAdapter = new OfferPagerAdapter(offers, this.activity);
                    bannerPager.setAdapter(bannerAdapter);
                    // Setting the limit to the offer count keeps every banner page alive. For
                    // example, 5 offers keep all 5 pages attached while paging instead of
                    // rebuilding them.
                    bannerPager.setOffscreenPageLimit(offers.size());
                    // The initial arrow state is set here because the page listener reacts only to
                    // later page changes. One offer disables both arrows and hides both fades. At
                    // page 0 of several offers, only the next arrow is live. If the pager starts
                    // on any other page, nothing is set here.
                    if (offers.size() == 1) {
                        prevArrowImage.setEnabled(false);
                        nextArrowImage.setEnabled(false);
                        prevArrowImage.setAlpha(0.5f);
                        nextArrowImage.setAlpha(0.5f);
                        prevFadeImage.setAlpha(0.0f);
                        nextFadeImage.setAlpha(0.0f);
                    } else if (bannerPager.getCurrentItem() == 0) {
                        prevArrowImage.setEnabled(false);
                        nextArrowImage.setEnabled(true);
                        prevArrowImage.setAlpha(0.5f);
                        nextArrowImage.setAlpha(1.0f);
                        prevFadeImage.setAlpha(0.0f);
                        nextFadeImage.setAlpha(1.0f);
                    }

                    // The listener gets the same list so it can compare the page position with the
                    // list size.
                    bannerPager.setOnPageChangeListener(new OfferBannerPageListener(this, offers));
                    // Arrow clicks also go to onClick, which moves the pager by one page.
                    prevArrowImage.setOnClickListener(this);
                    nextArrowImage.setOnClickListener(this);
                }

                List<Store> stores = homeData.getCashbackStores();
                // Each section is rebuilt only when its container exists and its list has items.
                // Calling removeAllViews first stops a reload from adding a second copy. A null or
                // empty list leaves the earlier content in place.
                if (cashbackSection != null && stores != null && stores.size() != 0) {
                    cashbackSection.removeAllViews();
                    // i counts items from 0 and is handed to each item's listener as its logged
                    // index, so the third store gets 2.
                    int i = 0;

                    // One featured_stores_section is inflated per load. Its title and view-all
                    // link are set, then one row per store is added to its storeItemLayout.
                    View sectionView = activity.getLayoutInflater().inflate(R.layout.featured_stores_section, null);
                    TextView title = (TextView) sectionView.findViewById(R.id.storeTitle);
                    TextView link = (TextView) sectionView.findViewById(R.id.allItem);
                    TypefaceApplier.apply(activity, title);
                    TypefaceApplier.apply(activity, link);
                    title.setText(activity.getResources().getString(R.string.text_section_title_cashback));
                    // The cashback view-all link uses AllStoresClickListener, which opens the
                    // all-store list for the hot-offer type.
                    link.setOnClickListener(new AllStoresClickListener(this));
                    LinearLayout itemLayout = (LinearLayout) sectionView.findViewById(R.id.storeItemLayout);

                    Iterator iterator = stores.iterator();
                    while (iterator.hasNext()) {
                        Store store = (Store) iterator.next();
                        // The "cashback" item type goes to UiHelper together with a listener that
                        // holds this store and its index.
                        View itemView = UiHelper.inflateStoreItem(activity, activity.getLayoutInflater(), store, "cashback", new CashbackStoreClickListener(this, store, i));
                        itemLayout.addView(itemView);
                        i++;
                    }
                    cashbackSection.addView(sectionView);
                }

                // Coupon stores follow the same steps, with the "coupon" item type,
                // CouponStoreClickListener and AllCouponsClickListener.
                stores = homeData.getCouponStores();
                if (couponSection != null && stores != null && stores.size() != 0) {
                    couponSection.removeAllViews();
                    int i = 0;

                    View sectionView = activity.getLayoutInflater().inflate(R.layout.featured_stores_section, null);
                    TextView title = (TextView) sectionView.findViewById(R.id.storeTitle);
                    TextView link = (TextView) sectionView.findViewById(R.id.allItem);
                    TypefaceApplier.apply(activity, title);
                    TypefaceApplier.apply(activity, link);
                    title.setText(activity.getResources().getString(R.string.text_section_title_coupons));
                    link.setOnClickListener(new AllCouponsClickListener(this));
                    LinearLayout itemLayout = (LinearLayout) sectionView.findViewById(R.id.storeItemLayout);

                    Iterator iterator = stores.iterator();
                    while (iterator.hasNext()) {
                        Store store = (Store) iterator.next();
                        View itemView = UiHelper.inflateStoreItem(activity, activity.getLayoutInflater(), store, "coupon", new CouponStoreClickListener(this, store, i));
                        itemLayout.addView(itemView);
                        i++;
                    }
                    couponSection.addView(sectionView);
                }

                // Deal stores follow the same steps, with the "deal" item type,
                // DealStoreClickListener and AllDealsClickListener.
                stores = homeData.getDealStores();
                if (dealSection != null && stores != null && stores.size() != 0) {
                    dealSection.removeAllViews();
                    int i = 0;

                    View sectionView = activity.getLayoutInflater().inflate(R.layout.featured_stores_section, null);
                    TextView title = (TextView) sectionView.findViewById(R.id.storeTitle);
                    TextView link = (TextView) sectionView.findViewById(R.id.allItem);
                    TypefaceApplier.apply(activity, title);
                    TypefaceApplier.apply(activity, link);
                    title.setText(activity.getResources().getString(R.string.text_section_title_deals));
                    link.setOnClickListener(new AllDealsClickListener(this));
                    LinearLayout itemLayout = (LinearLayout) sectionView.findViewById(R.id.storeItemLayout);

                    Iterator iterator = stores.iterator();
                    while (iterator.hasNext()) {
                        Store store = (Store) iterator.next();
                        View itemView = UiHelper.inflateStoreItem(activity, activity.getLayoutInflater(), store, "deal", new DealStoreClickListener(this, store, i));
                        itemLayout.addView(itemView);
                        i++;
                    }
                    dealSection.addView(sectionView);
                }

                // Categories use inflateCategoryItem and CategoryClickListener, and take the
                // category tab text as the section title.
                List<VCategory> categories = homeData.getCategories();
                if (categorySection != null && categories != null && categories.size() != 0) {
                    categorySection.removeAllViews();
                    int i = 0;

                    View sectionView = activity.getLayoutInflater().inflate(R.layout.featured_stores_section, null);
                    TextView title = (TextView) sectionView.findViewById(R.id.storeTitle);
                    TextView link = (TextView) sectionView.findViewById(R.id.allItem);
                    TypefaceApplier.apply(activity, title);
                    TypefaceApplier.apply(activity, link);
                    title.setText(activity.getResources().getString(R.string.text_tab_category));
                    link.setOnClickListener(new AllCategoriesClickListener(this));
                    LinearLayout itemLayout = (LinearLayout) sectionView.findViewById(R.id.storeItemLayout);

                    Iterator iterator2 = categories.iterator();
                    while (iterator2.hasNext()) {
                        VCategory category = (VCategory) iterator2.next();
                        View itemView = UiHelper.inflateCategoryItem(activity, activity.getLayoutInflater(), category, new CategoryClickListener(this, category, i));
                        itemLayout.addView(itemView);
                        i++;
                    }
                    categorySection.addView(sectionView);
                }
            } catch (Exception e) {
                // An exception stops the remaining sections. Views already added stay on screen,
                // and control still reaches logLoadTime.
                e.printStackTrace();
            }
        }
        // Load time is logged for null input and after exceptions, but not after a null parse
        // result, which returns earlier.
        logLoadTime(null);
    }

    @Override
    public final void onClick(View view) {
        // The arrows page by one. ViewPager clamps the target to the adapter's range, so position
        // 0 minus one stays at 0.
        switch (view.getId()) {
            case R.id.prevArrowImage:
                if (bannerPager != null) {
                    int position = bannerPager.getCurrentItem();
                    bannerPager.setCurrentItem(position - 1);
                }
                break;

            case R.id.nextArrowImage:
                if (bannerPager != null) {
                    int position = bannerPager.getCurrentItem();
                    bannerPager.setCurrentItem(position + 1);
                }
                break;

            // Each strip logs its title with a fixed index before opening its screen: category 0,
            // deals 1, coupons 2, expert 3, hot offers 4.
            case R.id.allCategoryStrip:
                trackStripClick(stripTitle1.getText().toString(), 0);
                Utils.openAllOffers(this.activity, "");
                break;

            case R.id.dealOfferStrip:
                trackStripClick(stripTitle3.getText().toString(), 1);
                view.getTag();
                Utils.openExclusiveProducts(this.activity);
                break;

            case R.id.couponOfferStrip:
                trackStripClick(stripTitle4.getText().toString(), 2);
                // The coupon and expert strips open the offer list for the lowercased coupons or
                // deals type text, the same strings the section listeners build.
                Utils.openAllOffers(this.activity, getResources().getString(R.string.text_offer_dekho_coupons).toLowerCase());
                break;

            case R.id.expertDealStrip:
                trackStripClick(stripTitle5.getText().toString(), 3);
                Utils.openAllOffers(this.activity, getResources().getString(R.string.text_offer_dekho_deals).toLowerCase());
                break;

            case R.id.hotOfferStrip:
                trackStripClick(stripTitle2.getText().toString(), 4);
                view.getTag();
                Utils.openHotOffers(this.activity);
                break;

            // Any other id is passed to BaseFragment.onClick.
            default: super.onClick(view);
        }
    }

    /**
     * Sends stripButtonClicked with the page type, the strip's visible title and its fixed index.
     * The array lists each key followed by its value.
     */
    private void trackStripClick(String title, int pos) {
        TrackerUtil.trackEvent("stripButtonClicked", Utils.toParamMap(new String[]{"pageType",
                this.activity.getScreenName(), "stripTitle", title, "stripIndex", String.valueOf(pos)}));
    }

}
