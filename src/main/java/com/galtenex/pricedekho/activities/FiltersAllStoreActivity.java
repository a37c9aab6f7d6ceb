/*
 * Shows a filter screen for the all-stores list with three boxes matched to the deal_type strings
 * and twenty-seven index boxes (0-9 and A to Z); the current selection is kept as a set of names.
 * The screen starts either from a FilterRequestWrapper passed in the intent or by fetching one
 * through ApiUrlTask, whose result reaches onUrlReady because this activity is passed as the
 * UrlCallback. requestMissingPermissions then enables each box from the item counts in the wrapper
 * and ticks the boxes found in the selection. A tap handled by applyZoomInZoomOutAnimation updates
 * the set and calls closeDrawer to refetch the list for the new selection, while applyFilters
 * returns the joined set to the caller.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

import java.util.HashSet;
import java.util.Set;

public class FiltersAllStoreActivity extends NavigationDrawerActivity implements UrlCallback {


    /**
     * Parsed filter groups: group 0 feeds the three deal-type boxes and group 1 feeds the index
     * boxes. It is null until it arrives in the intent or onUrlReady parses it, and each
     * successful reload replaces it.
     */
    private FilterRequestWrapper filterRequest;

    /**
     * Boxes whose text is compared against deal_type_one, deal_type_two and deal_type_three; they
     * follow the features of filter group 0.
     */
    CheckBox group0FilterA;

    CheckBox group0FilterB;

    CheckBox group0FilterC;

    /**
     * Box matched to the group 1 feature named "0-9".
     */
    CheckBox digitsFilter;

    /**
     * Boxes for the letters A to Z. Each is enabled by the group 1 feature of the same name,
     * ignoring case.
     */
    CheckBox letterAFilter;

    CheckBox letterBFilter;

    CheckBox letterCFilter;

    CheckBox letterDFilter;

    CheckBox letterEFilter;

    CheckBox letterFFilter;

    CheckBox letterGFilter;

    CheckBox letterHFilter;

    CheckBox letterIFilter;

    CheckBox letterJFilter;

    CheckBox letterKFilter;

    CheckBox letterLFilter;

    CheckBox letterMFilter;

    CheckBox letterNFilter;

    CheckBox letterOFilter;

    CheckBox letterPFilter;

    CheckBox letterQFilter;

    CheckBox letterRFilter;

    CheckBox letterSFilter;

    CheckBox letterTFilter;

    CheckBox letterUFilter;

    CheckBox letterVFilter;

    CheckBox letterWFilter;

    private CheckBox letterXFilter;

    CheckBox letterYFilter;

    CheckBox letterZFilter;
    /**
     * Raw "+"-separated selection from the launching intent. onCreate splits it into
     * selectedFilters and clearFilters empties it.
     */
    String pageFilters;
    /**
     * Current selection: lowercased checkbox texts plus any names that came in through
     * pageFilters. It drives both the reload URL and the boxes that requestMissingPermissions
     * ticks.
     */
    Set<String> selectedFilters;
    /**
     * Holds a dialog only from a closeDrawer reload until onUrlReady or requestMissingPermissions
     * dismisses it and sets it back to null.
     */
    private ProgressDialog loadingDialog;
    /**
     * Filter-list request. An AsyncTask can be executed only once, so a finished or running task
     * is replaced by a new instance rather than started again.
     */
    private ApiUrlTask loadTask;
    /**
     * Placeholder layout shown until the first wrapper is applied; requestMissingPermissions hides
     * it.
     */
    private View loadingView;
    private TextView footerLabel;
    private Button applyButton;
    private Button clearButton;
    private TextView headerLabel;

    // Unchecks every filter, clears the selection and reloads the filter list.
    static void clearFilters(FiltersAllStoreActivity activity) {
        // Unchecking each box here is needed because requestMissingPermissions only ever sets
        // boxes checked. Without this, boxes from the old selection would stay ticked after the
        // reload.
        activity.group0FilterA.setChecked(false);
        activity.group0FilterB.setChecked(false);
        activity.group0FilterC.setChecked(false);
        activity.digitsFilter.setChecked(false);
        activity.letterAFilter.setChecked(false);
        activity.letterBFilter.setChecked(false);
        activity.letterCFilter.setChecked(false);
        activity.letterDFilter.setChecked(false);
        activity.letterEFilter.setChecked(false);
        activity.letterFFilter.setChecked(false);
        activity.letterGFilter.setChecked(false);
        activity.letterHFilter.setChecked(false);
        activity.letterIFilter.setChecked(false);
        activity.letterJFilter.setChecked(false);
        activity.letterKFilter.setChecked(false);
        activity.letterLFilter.setChecked(false);
        activity.letterMFilter.setChecked(false);
        activity.letterNFilter.setChecked(false);
        activity.letterOFilter.setChecked(false);
        activity.letterPFilter.setChecked(false);
        activity.letterQFilter.setChecked(false);
        activity.letterRFilter.setChecked(false);
        activity.letterSFilter.setChecked(false);
        activity.letterTFilter.setChecked(false);
        activity.letterUFilter.setChecked(false);
        activity.letterVFilter.setChecked(false);
        activity.letterWFilter.setChecked(false);
        activity.letterXFilter.setChecked(false);
        activity.letterYFilter.setChecked(false);
        activity.letterZFilter.setChecked(false);
        activity.pageFilters = "";
        // Emptying the set before the reload means the request built by checkPermissions carries
        // no selected filters.
        activity.selectedFilters.clear();
        // The reload runs after everything is cleared, so the counts come back for an empty
        // selection. The modal dialog shown there blocks taps until they arrive.
        activity.closeDrawer();
    }

    // Returns the selected filters to the calling screen and closes this one.
    static void applyFilters(FiltersAllStoreActivity activity) {
        // The result carries the selection under "pageFilters", the same key onCreate reads its
        // starting selection from.
        Intent intent = new Intent();
        // The whole set is joined, including any names that came in through pageFilters but match
        // no box.
        intent.putExtra("pageFilters", Utils.joinWithPlus(activity.selectedFilters));
        // setResult comes before finish so the result is delivered to the calling activity.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    public FiltersAllStoreActivity() {
        super(null, "AllStoreFilters", TitleIcon.TITLE_LOGO, false);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected final void setupLayout() {
    }

    @Override
    protected final void initDrawer() {
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so that it applies to this activity as it closes.
        super.onBackPressed();
        overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_all_store);

        setTitle("Filters");
        setupToolbar();
        Intent i = this.getIntent();
        // A wrapper supplied by the caller is used as is, and its groups are copied into the
        // filter cache the same way onUrlReady does for a fetched one.
        filterRequest = (FilterRequestWrapper) i.getSerializableExtra("wrapperFilter");
        if(filterRequest != null){
            filterRequest.setFilterCache(filterRequest.getGroups());
        }
        pageFilters = i.getStringExtra("pageFilters");
        // A new instance always has a null set, so it is created here. The else branch matters
        // only if onCreate runs again on the same object.
        if (selectedFilters == null) {
            selectedFilters = new HashSet<String>();
        } else {
            selectedFilters.clear();
        }
        // Example: "a+b+0-9" gives {"a","b","0-9"}. An empty string adds one empty entry, because
        // "".split returns a single empty element. Names are added exactly as sent.
        if (pageFilters != null) {
            for (String filter : pageFilters.split("\\+")) {
                selectedFilters.add(filter);
            }
        }

        // All thirty boxes and both labels must be bound before any wrapper is applied, because
        // requestMissingPermissions dereferences each box.
        headerLabel = (TextView) findViewById(R.id.filters_header_label);
        footerLabel = (TextView) findViewById(R.id.filters_sort_label);
        group0FilterA = (CheckBox) findViewById(R.id.filters_group0_item0);
        group0FilterB = (CheckBox) findViewById(R.id.filters_group0_item1);
        group0FilterC = (CheckBox) findViewById(R.id.filters_group0_item2);
        digitsFilter = (CheckBox) findViewById(R.id.filters_group1_item0);
        letterAFilter = (CheckBox) findViewById(R.id.filters_group1_item1);
        letterBFilter = (CheckBox) findViewById(R.id.filters_group1_item2);
        letterCFilter = (CheckBox) findViewById(R.id.filters_group1_item3);
        letterDFilter = (CheckBox) findViewById(R.id.filters_group1_item4);
        letterEFilter = (CheckBox) findViewById(R.id.filters_group1_item5);
        letterFFilter = (CheckBox) findViewById(R.id.filters_group1_item6);
        letterGFilter = (CheckBox) findViewById(R.id.filters_group1_item7);
        letterHFilter = (CheckBox) findViewById(R.id.filters_group1_item8);
        letterIFilter = (CheckBox) findViewById(R.id.filters_group1_item9);
        letterJFilter = (CheckBox) findViewById(R.id.filters_group1_item10);
        letterKFilter = (CheckBox) findViewById(R.id.filters_group1_item11);
        letterLFilter = (CheckBox) findViewById(R.id.filters_group1_item12);
        letterMFilter = (CheckBox) findViewById(R.id.filters_group1_item13);
        letterNFilter = (CheckBox) findViewById(R.id.filters_group1_item14);
        letterOFilter = (CheckBox) findViewById(R.id.filters_group1_item15);
        letterPFilter = (CheckBox) findViewById(R.id.filters_group1_item16);
        letterQFilter = (CheckBox) findViewById(R.id.filters_group1_item17);
        letterRFilter = (CheckBox) findViewById(R.id.filters_group1_item18);
        letterSFilter = (CheckBox) findViewById(R.id.filters_group1_item19);
        letterTFilter = (CheckBox) findViewById(R.id.filters_group1_item20);
        letterUFilter = (CheckBox) findViewById(R.id.filters_group1_item21);
        letterVFilter = (CheckBox) findViewById(R.id.filters_group1_item22);
        letterWFilter = (CheckBox) findViewById(R.id.filters_group1_item23);
        letterXFilter = (CheckBox) findViewById(R.id.filters_group1_item24);
        letterYFilter = (CheckBox) findViewById(R.id.filters_group1_item25);
        letterZFilter = (CheckBox) findViewById(R.id.filters_group1_item26);

        applyButton = (Button) findViewById(R.id.apply_button);
        clearButton = (Button) findViewById(R.id.clear_button);
        applyButton.setOnClickListener(new FiltersAllStoreSubmitListener(this));
        clearButton.setOnClickListener(new FiltersAllStoreClickListener(this));

        TypefaceApplier.apply(this, headerLabel);
        TypefaceApplier.apply(this,footerLabel);
        TypefaceApplier.apply(this,applyButton);
        TypefaceApplier.apply(this,clearButton);
        TypefaceApplier.apply(this,group0FilterA);
        TypefaceApplier.apply(this,group0FilterB);
        TypefaceApplier.apply(this,group0FilterC);
        TypefaceApplier.apply(this, digitsFilter);
        TypefaceApplier.apply(this, letterAFilter);
        TypefaceApplier.apply(this, letterBFilter);
        TypefaceApplier.apply(this, letterCFilter);
        TypefaceApplier.apply(this, letterDFilter);
        TypefaceApplier.apply(this, letterEFilter);
        TypefaceApplier.apply(this, letterFFilter);
        TypefaceApplier.apply(this, letterGFilter);
        TypefaceApplier.apply(this, letterHFilter);
        TypefaceApplier.apply(this, letterIFilter);
        TypefaceApplier.apply(this, letterJFilter);
        TypefaceApplier.apply(this, letterKFilter);
        TypefaceApplier.apply(this, letterLFilter);
        TypefaceApplier.apply(this, letterMFilter);
        TypefaceApplier.apply(this, letterNFilter);
        TypefaceApplier.apply(this, letterOFilter);
        TypefaceApplier.apply(this, letterPFilter);
        TypefaceApplier.apply(this, letterQFilter);
        TypefaceApplier.apply(this, letterRFilter);
        TypefaceApplier.apply(this, letterSFilter);
        TypefaceApplier.apply(this, letterTFilter);
        TypefaceApplier.apply(this, letterUFilter);
        TypefaceApplier.apply(this, letterVFilter);
        TypefaceApplier.apply(this, letterWFilter);
        TypefaceApplier.apply(this, letterXFilter);
        TypefaceApplier.apply(this, letterYFilter);
        TypefaceApplier.apply(this, letterZFilter);

        // This lookup must come before the branch below, because requestMissingPermissions hides
        // this view even on the intent path.
        loadingView = findViewById(R.id.filters_loading_layout);

        // Without a wrapper from the caller, the list is fetched for the starting selection. No
        // dialog is shown on this path, so loadingView is the only placeholder. On a fresh
        // activity loadTask is null, so a new task is always created and started.
        if(filterRequest == null){
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new ApiUrlTask(this, this);
            }
            if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                loadTask.startRequest(checkPermissions());
            }
        }else{
            // With a wrapper, the boxes are set up at once and no request is made.
            requestMissingPermissions();
        }
    }
    /**
     * Refetches the filter list for the current selectedFilters behind a modal loading dialog.
     * clearFilters and applyZoomInZoomOutAnimation call it after changing the selection.
     */
    final void closeDrawer() {

        // Blocks input until the reload finishes, since it cannot be dismissed by touch or back.
        // It is dismissed in onUrlReady, either through requestMissingPermissions or directly when
        // no wrapper could be parsed.
        loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_msg));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // A request still running for an older selection is cancelled and replaced, so the
        // current selection is always loaded.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Passing true allows the old task's thread to be interrupted. AsyncTask then runs
            // onCancelled instead of onPostExecute for that task.
            loadTask.cancel(true);
        }
        // Only a PENDING task, one created but never started, is reused. A just-cancelled task
        // still reports RUNNING until its background work ends, so it gets a new instance too, and
        // the start check below then passes.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.PENDING) {
            loadTask = new ApiUrlTask(this, this);
        }
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // The URL is built at this moment, so the request reflects the selection as it is now.
            loadTask.startRequest(checkPermissions());
        }
    }

    /**
     * Builds the GetAllStoreFilterList URL. The query comes from Utils.buildApiParams with
     * screenName, the "filterBy" string, the app config and a "filters" pair holding the joined
     * selection, so each reload carries the selection as it is at call time.
     */
    private String checkPermissions() {
        return "https://api.shopping-app.example/WebService/GetAllStoreFilterList?" + Utils.buildApiParams(screenName,
                "filterBy", AppConfig.getInstance(),
                new String[]{"filters", Utils.joinWithPlus(selectedFilters)});
    }

    @Override
    public final void onUrlReady(final String url) {
        // A null url or an unparsable response dismisses the loading dialog and leaves the
        // checkboxes untouched.
        if (url != null) {
            // A successful parse replaces the previous wrapper, refreshes its filter cache and
            // hands over to requestMissingPermissions, which also dismisses the dialog. The early
            // return keeps the dialog from being dismissed twice.
            filterRequest = Utils.parseJson(url, FilterRequestWrapper.class);
            if (filterRequest != null) {
                filterRequest.setFilterCache(filterRequest.getGroups());
                requestMissingPermissions();
                return;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Handles a tap on a filter view. It plays a 200 ms resize animation and posts
     * FiltersAllStoreAnimateRunnable for when it ends. For a checkbox it also updates the
     * selection, logs checks and reloads the list.
     */
    public void applyZoomInZoomOutAnimation(View v){
        Animation zoomin = AnimationUtils
                .loadAnimation(this, R.anim.resize_box);
        // Setting the duration
        zoomin.setDuration(200);

        v.startAnimation(zoomin);

        Handler handler = new Handler();
        // getDuration returns the 200 set above, so the runnable runs 200 ms after the animation
        // starts.
        handler.postDelayed(new FiltersAllStoreAnimateRunnable(this,v), zoomin.getDuration());

        String alertFilter = "";
        if(v != null) {
            // Views other than checkboxes only animate; the selection and the list stay unchanged.
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    if (selectedFilters != null) {
                        // The text is stored lowercased so that isSelected, which lowercases the
                        // box text as well, finds it after the reload.
                        selectedFilters.add(checkBox.getText().toString().toLowerCase());
                    }
                    // For tracking, the three deal-type texts map to group 0's name and every
                    // other box maps to group 1's; with no wrapper yet the group is sent empty.
                    // Example: ticking the box whose text equals deal_type_two logs filterGroup as
                    // getGroups().get(0).getName().
                    if ((checkBox.getText().toString().equalsIgnoreCase(getResources().getString(R.string.deal_type_one))) || (checkBox.getText().toString().equalsIgnoreCase(getResources().getString(R.string.deal_type_two))) || (checkBox.getText().toString().equalsIgnoreCase(getResources().getString(R.string.deal_type_three)))) {
                        if(filterRequest != null) {
                            alertFilter = filterRequest.getGroups().get(0).getName();
                        }else{
                            alertFilter = "";
                        }
                    }
                    else{
                        if(filterRequest != null) {
                            alertFilter = filterRequest.getGroups().get(1).getName();
                        }else
                        {
                            alertFilter = "";
                        }
                    }
                    // Only checking is tracked; unchecking just removes the lowercased name from
                    // the set.
                    TrackerUtil.trackEvent("filterBy", Utils.toParamMap(
                            new String[]{"pageType", "AllStores", "filters", checkBox.getText().toString(),
                                    "category", getResources().getString(R.string.landing_label_alllist), "filterGroup", alertFilter}));
                } else {
                    if (selectedFilters != null) {
                        selectedFilters.remove(checkBox.getText().toString().toLowerCase());
                    }
                }
                // The reload runs for both checks and unchecks, so the enabled states follow the
                // new selection.
                closeDrawer();
            }
        }
    }
    /**
     * Applies filterRequest to the screen. It dismisses any loading dialog and hides the
     * placeholder, then, for a wrapper with at least one group, sets enabled states from item
     * counts and ticks the boxes found in selectedFilters.
     */
    private void requestMissingPermissions() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingView.setVisibility(View.GONE);
        // Missing or empty groups leave every box as it was, though the dialog and placeholder are
        // still cleared above.
        if(filterRequest != null && filterRequest.getGroups() != null && filterRequest.getGroups().size() >0) {
            // Group 0's features are matched by name, ignoring case, to the deal_type strings. A
            // feature with no match changes nothing, and a box with no matching feature keeps its
            // previous enabled state.
            FeatureGroup brandList = filterRequest.getGroups().get(0);

            if(brandList != null) {
                for (FeatureGroup.Feature f : brandList.getFeatures()) {
                    if (f != null) {
                        if (f.getName().equalsIgnoreCase(getResources().getString(R.string.deal_type_one))) {
                            // A count of zero disables the box; any other count enables it.
                            if (f.getItemCount() == 0) {
                                group0FilterA.setEnabled(false);
                            } else
                                group0FilterA.setEnabled(true);
                        }
                        if (f.getName().equalsIgnoreCase(getResources().getString(R.string.deal_type_two))) {
                            if (f.getItemCount() == 0) {
                                group0FilterB.setEnabled(false);
                            } else
                                group0FilterB.setEnabled(true);
                        }
                        if (f.getName().equalsIgnoreCase(getResources().getString(R.string.deal_type_three))) {
                            if (f.getItemCount() == 0) {
                                group0FilterC.setEnabled(false);
                            } else
                                group0FilterC.setEnabled(true);
                        }
                    }
                }
            }

            // Group 1 is taken by position, right after group 0, and its features are matched to
            // "0-9" and the single letters.
            FeatureGroup group = filterRequest.getGroups().get(1);

            if(group != null) {
                for (FeatureGroup.Feature f : group.getFeatures()) {
                    if (f != null) {
                        if (f.getName().equalsIgnoreCase("0-9")) {
                            // Here only a positive count enables the box; zero or below disables
                            // it. Example: a feature "m" with count 0 disables letterMFilter, and
                            // one with count 5 enables it.
                            if (f.getItemCount() > 0) {
                                digitsFilter.setEnabled(true);
                            } else {
                                digitsFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("A")) {
                            if (f.getItemCount() > 0) {
                                letterAFilter.setEnabled(true);
                            } else {
                                letterAFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("B")) {
                            if (f.getItemCount() > 0) {
                                letterBFilter.setEnabled(true);
                            } else {
                                letterBFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("C")) {
                            if (f.getItemCount() > 0) {
                                letterCFilter.setEnabled(true);
                            } else {
                                letterCFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("D")) {
                            if (f.getItemCount() > 0) {
                                letterDFilter.setEnabled(true);
                            } else {
                                letterDFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("E")) {
                            if (f.getItemCount() > 0) {
                                letterEFilter.setEnabled(true);
                            } else {
                                letterEFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("F")) {
                            if (f.getItemCount() > 0) {
                                letterFFilter.setEnabled(true);
                            } else {
                                letterFFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("G")) {
                            if (f.getItemCount() > 0) {
                                letterGFilter.setEnabled(true);
                            } else {
                                letterGFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("H")) {
                            if (f.getItemCount() > 0) {
                                letterHFilter.setEnabled(true);
                            } else {
                                letterHFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("I")) {
                            if (f.getItemCount() > 0) {
                                letterIFilter.setEnabled(true);
                            } else {
                                letterIFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("J")) {
                            if (f.getItemCount() > 0) {
                                letterJFilter.setEnabled(true);
                            } else {
                                letterJFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("K")) {
                            if (f.getItemCount() > 0) {
                                letterKFilter.setEnabled(true);
                            } else {
                                letterKFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("L")) {
                            if (f.getItemCount() > 0) {
                                letterLFilter.setEnabled(true);
                            } else {
                                letterLFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("M")) {
                            if (f.getItemCount() > 0) {
                                letterMFilter.setEnabled(true);
                            } else {
                                letterMFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("N")) {
                            if (f.getItemCount() > 0) {
                                letterNFilter.setEnabled(true);
                            } else {
                                letterNFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("O")) {
                            if (f.getItemCount() > 0) {
                                letterOFilter.setEnabled(true);
                            } else {
                                letterOFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("P")) {
                            if (f.getItemCount() > 0) {
                                letterPFilter.setEnabled(true);
                            } else {
                                letterPFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("Q")) {
                            if (f.getItemCount() > 0) {
                                letterQFilter.setEnabled(true);
                            } else {
                                letterQFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("R")) {
                            if (f.getItemCount() > 0) {
                                letterRFilter.setEnabled(true);
                            } else {
                                letterRFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("S")) {
                            if (f.getItemCount() > 0) {
                                letterSFilter.setEnabled(true);
                            } else {
                                letterSFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("T")) {
                            if (f.getItemCount() > 0) {
                                letterTFilter.setEnabled(true);
                            } else {
                                letterTFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("U")) {
                            if (f.getItemCount() > 0) {
                                letterUFilter.setEnabled(true);
                            } else {
                                letterUFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("V")) {
                            if (f.getItemCount() > 0) {
                                letterVFilter.setEnabled(true);
                            } else {
                                letterVFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("W")) {
                            if (f.getItemCount() > 0) {
                                letterWFilter.setEnabled(true);
                            } else {
                                letterWFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("X")) {
                            if (f.getItemCount() > 0) {
                                letterXFilter.setEnabled(true);
                            } else {
                                letterXFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("Y")) {
                            if (f.getItemCount() > 0) {
                                letterYFilter.setEnabled(true);
                            } else {
                                letterYFilter.setEnabled(false);
                            }
                        }
                        if (f.getName().equalsIgnoreCase("Z")) {
                            if (f.getItemCount() > 0) {
                                letterZFilter.setEnabled(true);
                            } else {
                                letterZFilter.setEnabled(false);
                            }
                        }
                    }
                }
            }

            // Boxes are only ever set checked here, never cleared. A box the user has already
            // checked keeps its state.
            if(isSelected(group0FilterA.getText().toString().toLowerCase())){
                group0FilterA.setChecked(true);
            }
            if(isSelected(group0FilterB.getText().toString().toLowerCase())){
                group0FilterB.setChecked(true);
            }
            if(isSelected(group0FilterC.getText().toString().toLowerCase())){
                group0FilterC.setChecked(true);
            }
            if (isSelected(digitsFilter.getText().toString().toLowerCase())) {
                digitsFilter.setChecked(true);
            }
            if (isSelected(letterAFilter.getText().toString().toLowerCase())) {
                letterAFilter.setChecked(true);
            }
            if (isSelected(letterBFilter.getText().toString().toLowerCase())) {
                letterBFilter.setChecked(true);
            }
            if (isSelected(letterCFilter.getText().toString().toLowerCase())) {
                letterCFilter.setChecked(true);
            }
            if (isSelected(letterDFilter.getText().toString().toLowerCase())) {
                letterDFilter.setChecked(true);
            }
            if (isSelected(letterEFilter.getText().toString().toLowerCase())) {
                letterEFilter.setChecked(true);
            }
            if (isSelected(letterFFilter.getText().toString().toLowerCase())) {
                letterFFilter.setChecked(true);
            }
            if (isSelected(letterGFilter.getText().toString().toLowerCase())) {
                letterGFilter.setChecked(true);
            }
            if (isSelected(letterHFilter.getText().toString().toLowerCase())) {
                letterHFilter.setChecked(true);
            }
            if (isSelected(letterIFilter.getText().toString().toLowerCase())) {
                letterIFilter.setChecked(true);
            }
            if (isSelected(letterJFilter.getText().toString().toLowerCase())) {
                letterJFilter.setChecked(true);
            }
            if (isSelected(letterKFilter.getText().toString().toLowerCase())) {
                letterKFilter.setChecked(true);
            }
            if (isSelected(letterLFilter.getText().toString().toLowerCase())) {
                letterLFilter.setChecked(true);
            }
            if (isSelected(letterMFilter.getText().toString().toLowerCase())) {
                letterMFilter.setChecked(true);
            }
            if (isSelected(letterNFilter.getText().toString().toLowerCase())) {
                letterNFilter.setChecked(true);
            }
            if (isSelected(letterOFilter.getText().toString().toLowerCase())) {
                letterOFilter.setChecked(true);
            }
            if (isSelected(letterPFilter.getText().toString().toLowerCase())) {
                letterPFilter.setChecked(true);
            }
            if (isSelected(letterQFilter.getText().toString().toLowerCase())) {
                letterQFilter.setChecked(true);
            }
            if (isSelected(letterRFilter.getText().toString().toLowerCase())) {
                letterRFilter.setChecked(true);
            }
            if (isSelected(letterSFilter.getText().toString().toLowerCase())) {
                letterSFilter.setChecked(true);
            }
            if (isSelected(letterTFilter.getText().toString().toLowerCase())) {
                letterTFilter.setChecked(true);
            }
            if (isSelected(letterUFilter.getText().toString().toLowerCase())) {
                letterUFilter.setChecked(true);
            }
            if (isSelected(letterVFilter.getText().toString().toLowerCase())) {
                letterVFilter.setChecked(true);
            }
            if (isSelected(letterWFilter.getText().toString().toLowerCase())) {
                letterWFilter.setChecked(true);
            }
            if (isSelected(letterXFilter.getText().toString().toLowerCase())) {
                letterXFilter.setChecked(true);
            }
            if (isSelected(letterYFilter.getText().toString().toLowerCase())) {
                letterYFilter.setChecked(true);
            }
            if (isSelected(letterZFilter.getText().toString().toLowerCase())) {
                letterZFilter.setChecked(true);
            }
        }
    }

    /**
     * Returns false instead of throwing when the name or the set is null. Matching is exact, so
     * the case must already agree.
     */
    private boolean isSelected(String name) {
        return (name != null && selectedFilters != null && selectedFilters
                .contains(name));

    }
}
