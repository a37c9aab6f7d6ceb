/*
 * Shows the filter screen of a catalogue: a list of filter groups, the options of the chosen
 * group, and either a price slider or, in offer mode, a discount seek bar. initFilters reads the
 * intent extras and seeds the shared selectedFilters set. It then either uses a
 * FilterRequestWrapper passed in the intent or starts an ApiUrlTask whose URL comes from
 * checkPermissions or requestMissingPermissions. The result comes back through onUrlReady, which
 * parses it and runs closeDrawer to set up the price slider and populateGroups to build the group
 * rows. populateGroups ends in showSelectedGroup, which fills the option list for the chosen
 * group.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.FilterAdapter;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.MultiSlider;
import com.galtenex.pricedekho.widgets.PriceRangeSlider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Passes itself to each ApiUrlTask as the UrlCallback, so fetched filter data arrives in
 * onUrlReady.
 */
public class FiltersActivity extends NavigationDrawerActivity implements UrlCallback {

	Button applyButton;
	Button clearButton;
	ApiUrlTask filterTask;

	/**
	 * An empty string means no group is chosen yet; populateGroups then picks the first group.
	 */
	String selectedGroup = "";
	LinearLayout groupContainer;
    ProgressDialog progressDialog;
	LinearLayout filterContainer;
	FilterRequestWrapper filterWrapper;
	TextView minPriceText;
	TextView maxPriceText;
	View loadingView;
	private FilterAdapter filterAdapter;
	LinearLayout listParent;
	/**
	 * Static, so one set is shared by every instance and by any class that reads it.
	 */
	public static Set<String> selectedFilters;
	VCategory category;
	private VCategory category2;
	String searchText;
	String selectedFiltersQuery = "";
	/**
	 * These bounds go into the product filter URL; they start from the intent and are replaced by
	 * the wrapper's selected prices in closeDrawer.
	 */
	int minPrice;
	int maxPrice;
	/**
	 * Held in seek bar steps, not percent.
	 */
	int minDiscount;
	MultiSlider priceSlider;
	LinkedList<PriceRangeSlider> priceThumbs;
	boolean offerMode;
    String pageFilters;

    /**
     * Must run after setContentView, since it looks up views of activity_filters; it fills the
     * activity's fields and then either loads or fetches the groups.
     */
    static void initFilters(FiltersActivity activity) {
        activity.setupToolbar();
        Intent intent = activity.getIntent();
        activity.pageFilters = intent.getStringExtra("pageFilters");
        activity.searchText = intent.getStringExtra("txtToSearch");
        activity.minPrice = intent.getIntExtra("minPrice", 0);
        activity.maxPrice = intent.getIntExtra("maxPrice", 0);
        activity.filterWrapper = (FilterRequestWrapper) intent.getSerializableExtra("wrapperFilter");
        if (activity.filterWrapper != null) {
            activity.filterWrapper.setFilterCache(activity.filterWrapper.getGroups());
        }
        activity.category = (VCategory) intent.getSerializableExtra("category");
        activity.contentId = intent.getStringExtra("pageContentId");
        activity.linkRewrite = intent.getStringExtra("pageLinkRewrite");
        activity.offerMode = intent.getBooleanExtra("isFilterOffer", false);
        activity.listParent = (LinearLayout) activity.findViewById(R.id.list_parent);
        // Clearing instead of replacing keeps the same set object, so any reference taken from the
        // static field stays current.
        if (selectedFilters == null) {
            selectedFilters = new HashSet<>();
        } else {
            selectedFilters.clear();
        }
        // the page filters arrive as one string joined with '+'
        if (activity.pageFilters != null) {
            for (String filter : activity.pageFilters.split("\\+")) {
                selectedFilters.add(filter);
            }
        }
        activity.selectedFiltersQuery = Utils.joinWithPlus(selectedFilters);
        // Offer mode shows only the discount bar, while product mode shows only the price range
        // texts.
        if (activity.offerMode) {
            activity.minDiscount = intent.getIntExtra("minDiscount", 0);
            ((LinearLayout) activity.findViewById(R.id.discount_layout)).setVisibility(View.VISIBLE);
            TypefaceApplier.apply(activity, (TextView) activity.findViewById(R.id.discount_title));
            SeekBar discountBar = (SeekBar) activity.findViewById(R.id.discount_seekbar);
            discountBar.setProgress(activity.minDiscount);
            TextView currentDiscountText = (TextView) activity.findViewById(R.id.discount_value);
            TextView minDiscountText = (TextView) activity.findViewById(R.id.discount_min);
            TextView maxDiscountText = (TextView) activity.findViewById(R.id.discount_max);
            discountBar.setProgress(activity.minDiscount);
            // each seek bar step stands for ten percent
            currentDiscountText.setText(activity.minDiscount * 10 + "%");
            maxDiscountText.setText("100%");
            TypefaceApplier.apply(activity, currentDiscountText);
            TypefaceApplier.apply(activity, minDiscountText);
            TypefaceApplier.apply(activity, maxDiscountText);
            discountBar.setOnSeekBarChangeListener(new FiltersSeekBarListener(activity, currentDiscountText));
        } else {
            LinearLayout priceLayout = (LinearLayout) activity.findViewById(R.id.price_layout);
            activity.minPriceText = (TextView) activity.findViewById(R.id.min_price);
            TextView priceSeparator = (TextView) activity.findViewById(R.id.price_separator);
            activity.maxPriceText = (TextView) activity.findViewById(R.id.max_price);
            // Both texts read as zero in the local currency until closeDrawer sets them from the
            // wrapper.
            activity.minPriceText.setText(UiHelper.getCurrencySymbol(activity.app) + "0");
            activity.maxPriceText.setText(UiHelper.getCurrencySymbol(activity.app) + "0");
            TypefaceApplier.apply(activity, activity.minPriceText);
            TypefaceApplier.apply(activity, priceSeparator);
            TypefaceApplier.apply(activity, activity.maxPriceText);
            priceLayout.setVisibility(View.VISIBLE);
            // Has an effect here only when a wrapper came in the intent; otherwise onUrlReady
            // calls it after the fetch.
            activity.closeDrawer();
        }
        activity.groupContainer = (LinearLayout) activity.findViewById(R.id.filter_groups);
        activity.filterContainer = (LinearLayout) activity.findViewById(R.id.filter_container);
        activity.applyButton = (Button) activity.findViewById(R.id.apply_button);
        activity.clearButton = (Button) activity.findViewById(R.id.clear_button);
        TypefaceApplier.apply(activity, activity.applyButton);
        TypefaceApplier.apply(activity, activity.clearButton);
        activity.applyButton.setOnClickListener(new FiltersApplyClickListener(activity));
        activity.clearButton.setOnClickListener(new FiltersResetClickListener(activity));
        activity.loadingView = activity.findViewById(R.id.loading_view);
        if (activity.filterWrapper == null) {
            // A pending task is reused and a finished one replaced, because an AsyncTask can run
            // only once.
            if (activity.filterTask == null || activity.filterTask.getStatus() == AsyncTask.Status.FINISHED) {
                activity.filterTask = new ApiUrlTask(activity, activity);
            }
            if (activity.filterTask.getStatus() != AsyncTask.Status.RUNNING) {
                // Offer mode fetches the offer filter list; otherwise the product filter list with
                // price and search terms.
                activity.filterTask.startRequest(activity.offerMode ? activity.requestMissingPermissions() : activity.checkPermissions());
            }
        } else {
            activity.populateGroups();
        }
    }

    /**
     * Blocks the screen with a dialog that cannot be dismissed by touch or back, which stays until
     * onUrlReady or populateGroups dismisses it, and then fetches filters for the current
     * selection.
     */
    static void reloadFilters(FiltersActivity activity) {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.please_wait));
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // A request still running for an older selection is cancelled and replaced, so the
        // current selection is always loaded.
        if (activity.filterTask != null && activity.filterTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.filterTask.cancel(true);
        }
        // A cancelled task still reports RUNNING until it ends, so it is replaced here by a new
        // PENDING task.
        if (activity.filterTask == null || activity.filterTask.getStatus() != AsyncTask.Status.PENDING) {
            activity.filterTask = new ApiUrlTask(activity, activity);
        }
        if (activity.filterTask.getStatus() != AsyncTask.Status.RUNNING) {
            activity.filterTask.startRequest(activity.offerMode ? activity.requestMissingPermissions() : activity.checkPermissions());
        }
    }

    public FiltersActivity() {
        super(null, "Filters", TitleIcon.TITLE_LOGO, false);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Empty override, so the parent's version of this step does nothing for this screen.
     */
    @Override
    protected final void setupLayout() {
    }

    /**
     * Empty override, so the parent's version of this step does nothing for this screen.
     */
    @Override
    protected final void initDrawer() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the parent handles back, giving the slide-out-to-the-right exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		this.setTitle("Filters");

        // Kept separately from category so the screen-tracking name is available in onResume and
        // onStop.
        category2 = (VCategory) getIntent().getExtras().getSerializable("category");

        // Further setup is deferred by 100 ms through a handler on the main thread.
        new Handler().postDelayed(new FiltersResumeRunnable(this), 100);
	}

    @Override
	protected void onResume() {
		// Cleared before calling super, then the screen is tracked here by name; a category named
		// Laptops gives Filters-Laptops.
		trackScreens = false;
        TrackerUtil.trackScreenOpen(this, category2 != null ? "Filters-" + category2.getName() : "Filters");
        super.onResume();
	}

	@Override
	protected void onStop() {
		trackScreens = false;
        TrackerUtil.trackScreenClose(this, category2 != null ? "Filters-" + category2.getName() : "Filters");
        super.onStop();
	}

    /**
     * Sets up the price slider from the wrapper in product mode; with no wrapper or in offer mode
     * it does nothing.
     */
    final void closeDrawer() {
        try {
            if(filterWrapper != null && offerMode == false){
                int sliderMax = filterWrapper.getMaxPrice();
                int cutoff = filterWrapper.getCutOff();
                int step = filterWrapper.getStep();
                // For example a cutoff of 50000 with a step of 500 gives a range end of 49500,
                // handed to the listener with the wrapper's max price.
                int rangeEnd = cutoff - step;

                priceSlider = ((MultiSlider) findViewById(R.id.price_slider));
                priceSlider.init(this, getResources().getInteger(R.integer.money_scale_max_value_for_filter), filterWrapper.getMinPrice(), cutoff);
                priceSlider.setStep(step);
                priceThumbs = priceSlider.getThumbs();
                // The first thumb holds the lower bound and the last the upper one; both texts and
                // fields follow them.
                if (priceThumbs != null && priceThumbs.size() > 0) {
                    priceThumbs.getFirst().setValue(filterWrapper.getSelectedMinPrice());
                    priceThumbs.getLast().setValue(filterWrapper.getSelectedMaxPrice());
                    minPriceText.setText(UiHelper.getCurrencySymbol(app) + String.valueOf(filterWrapper.getSelectedMinPrice()));
                    maxPriceText.setText(UiHelper.getCurrencySymbol(app) + String.valueOf(filterWrapper.getSelectedMaxPrice()));
                    minPrice = filterWrapper.getSelectedMinPrice();
                    maxPrice = filterWrapper.getSelectedMaxPrice();
                }
                priceSlider.setRangeListener(new FiltersPriceRangeListener(this, rangeEnd, sliderMax));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the product filter list URL from the page's category and link rewrite plus price
     * range, search key and selected filters.
     */
    final String checkPermissions() {
        String pagePrefix = "https://api.catalog.example/WebService/GetProductFilterList?";
        String pageSuffix = buildUrl(pagePrefix, "id_category", "link_rewrite");

        // The array holds parameter names and values in alternating order: search_key, then the
        // search text, then filters, then the '+'-joined selection.
        String priceRange = Utils.buildApiParamsWithRange(getScreenName(),
                "filterBy",
                AppConfig.getInstance(), minPrice, maxPrice,
                new String[]{"search_key",
                searchText,
                "filters",
                Utils.joinWithPlus(selectedFilters)});

        // The two parts are joined with '&' into one query string.
        return pageSuffix + "&" + priceRange;
    }

    /**
     * Builds the offer filter list URL, carrying only the selected filters, with no price range or
     * search key.
     */
    final String requestMissingPermissions() {
        String pagePrefix = "https://api.catalog.example/WebService/GetOfferFilterList?";
        String pageSuffix = Utils.buildApiParams(getScreenName(),
                "filterBy",
                AppConfig.getInstance(),
                new String[]{"filters",
                Utils.joinWithPlus(selectedFilters)});

        return pagePrefix + pageSuffix;
    }

	/**
	 * Replaces the option list with one for the group whose name matches selectedGroup; with no
	 * match the container is left empty.
	 */
	final void showSelectedGroup() {
        if(filterWrapper != null){
            int totalGroups = filterWrapper.getGroups().size();
            filterContainer.removeAllViews();
            filterContainer.requestLayout();
            for (int i = 0 ; i < totalGroups ; i++) {
                FeatureGroup curr = (FeatureGroup) filterWrapper.getGroups().get(i);
                // Names match ignoring case, and only the first match is shown.
                if(curr.getName().equalsIgnoreCase(selectedGroup)) {
                    View containerView = getLayoutInflater().inflate(R.layout.activity_filters_filtercontainer, null);
                    ListView listView = (ListView) containerView.findViewById(R.id.filter_list);
                    filterAdapter = new FilterAdapter(this, curr.getName(), curr.getEntities(), listParent, category, filterWrapper, offerMode);
                    listView.setAdapter(filterAdapter);
                    filterContainer.addView(containerView);
                    break;
                }
            }
        }
	}

	@Override
	public final void onUrlReady (String url) {
		if (url != null) {
			FilterRequestWrapper parsedWrapper = Utils.parseJson(url, FilterRequestWrapper.class);
			if(parsedWrapper != null){
				filterWrapper = parsedWrapper;
				filterWrapper.setFilterCache(filterWrapper.getGroups());
				closeDrawer();
				populateGroups();
				return;
			}
		}
		// On a null or unparsable result only the dialog is closed; the loading view and any old
		// groups stay as they were.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * Dismisses the dialog, hides the loading view and rebuilds one tagged row per group,
     * highlighting the chosen one.
     */
    final void populateGroups () {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        loadingView.setVisibility(View.GONE);
        if(filterWrapper != null) {
            groupContainer.removeAllViews();
            groupContainer.requestLayout();
            int totalGroups = filterWrapper.getGroups().size();
            final List<View> groupViews = new ArrayList<View>();
            int i = 0;
            while (i<totalGroups) {
                FeatureGroup curr = (FeatureGroup) filterWrapper.getGroups().get(i);
                View groupView = getLayoutInflater().inflate(R.layout.activity_filters_filtergroups, null);
                // The tag carries the group name, so a click listener can tell which group a row
                // stands for.
                groupView.setTag(curr.getName());
                TextView groupLabel = (TextView) groupView.findViewById(R.id.hash_header_group);
                groupLabel.setText(curr.getName());
                TypefaceApplier.apply(this, groupLabel);
                // Every listener gets the same groupViews list, which is filled as the loop runs,
                // so by the time of a click it holds all rows.
                groupView.setOnClickListener(new FiltersOptionClickListener(this, groupViews));
                groupViews.add(groupView);
                groupContainer.addView(groupView);
                if(selectedGroup.equalsIgnoreCase(curr.getName())) {
                    groupView.setBackgroundColor(getResources().getColor(R.color.white_grey));
                }
                // with no group chosen yet the first one is selected
                if(selectedGroup.equals("") && totalGroups > 0) {
                    selectedGroup = ((FeatureGroup) filterWrapper.getGroups().get(0)).getName();
                    groupViews.get(0).setBackgroundColor(getResources().getColor(R.color.white_grey));
                }
                i++;
            }
            // Runs after the default group is chosen, so the option list matches the highlighted
            // row.
            showSelectedGroup();
        }
    }
}
