/*
 * Shows the result of a product search: a count line, a list of matching entries and a sort
 * selector, or a no-results message when no categories came back. The screenName field doubles as
 * the current sort key. It is seeded from the constructor and replaced when the user picks a new
 * order. Tapping the sort control disables it and opens a category dialog. onResult and
 * closeDrawer both enable it again, and onResult also passes the new key to the hosting
 * SearchResultActivity.
 */
package com.galtenex.pricedekho.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.SearchResultActivity;
import com.galtenex.pricedekho.adapters.SearchCategoryAdapter;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class SearchResultFragment extends BaseFragment implements ResultCallback2 {
    /**
     * Search response given through the constructor. It is null after the no-argument constructor,
     * which makes bindData show the no-results view.
     */
    private SearchResultWrapper searchResults;
    private TextView resultCountView;
    private ListView resultList;
    private TextView noResultsView;
    private LinearLayout resultsContainer;
    private SearchCategoryAdapter resultsAdapter;
    private String searchString;
    private LinearLayout sortButton;
    private TextView headerView;
    private TextView sortLabel;

    /**
     * Constructor.
     */
    public SearchResultFragment() {
    }

    /**
     * sortBy is stored in screenName, which setupViews turns into a label and onClick sends to the
     * tracker and to the sort dialog.
     */
    public SearchResultFragment(SearchResultWrapper mSearchResult, String sortBy,
            String searchString) {
        this.searchResults = mSearchResult;
        this.screenName = sortBy;
        this.searchString = searchString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_search_result);
    }

    @Override
    protected void setupViews(View view) {
        /* Result Layout */
        resultsContainer = (LinearLayout) view.findViewById(R.id.search_result_container);
        sortButton = (LinearLayout) view.findViewById(R.id.layout_search_result_sort_by);
        sortButton.setOnClickListener(this);

        headerView = (TextView) view.findViewById(R.id.search_result_header_txt_view);
        sortLabel = (TextView) view.findViewById(R.id.text_search_result_sort_by);
        TextView topCategoryHeaderView = (TextView) view.findViewById(R.id.text_search_result_sort_by_title);
        TextView alsoFindHeaderView = (TextView) view.findViewById(R.id.text_also_find_in);
        TypefaceApplier.apply(activity, headerView);
        TypefaceApplier.apply(activity, sortLabel);
        TypefaceApplier.apply(activity, topCategoryHeaderView);
        TypefaceApplier.apply(activity, alsoFindHeaderView);

        resultCountView = (TextView) view.findViewById(R.id.search_result_count);
        TypefaceApplier.apply(activity, resultCountView);

        // Only the keys popular, expensive and cheap, compared ignoring case, change the label;
        // any other key leaves the label text from the layout.
        if (null != screenName && !screenName.equals("")) {
            if (screenName.equalsIgnoreCase("popular")) {
                sortLabel.setText(getResources().getString(R.string.most_popular));
            } else if (screenName.equalsIgnoreCase("expensive")) {
                sortLabel.setText(getResources().getString(R.string.expensive));
            } else if (screenName.equalsIgnoreCase("cheap")) {
                sortLabel.setText(getResources().getString(R.string.cheapest));
            }
        }

        /* To show No Results Layout */
        resultList = (ListView) view.findViewById(R.id.lst_search_result);
        noResultsView = (TextView) view.findViewById(R.id.no_results);
        TypefaceApplier.apply(activity, noResultsView);
    }

    @Override
    protected void bindData() {
        // The list is shown only when the category list is non-empty, though the adapter is filled
        // from getEntities(). For example, a total count of 12 and the search text shoes are
        // passed in that order into the result pattern string.
        if (searchResults != null && searchResults.getCategories() != null
                && searchResults.getCategories().size() > 0) {
            resultCountView
                    .setText(String
                            .format(getResources().getString(R.string.text_result_pattern),
                                    searchResults.getTotalCnt(), searchString));
            resultsAdapter = new SearchCategoryAdapter(activity, searchResults.getEntities(),
                    searchString);
            resultList.setAdapter(resultsAdapter);
            // The adapter also serves as the item click listener, so row selection is handled
            // inside SearchCategoryAdapter.
            resultList.setOnItemClickListener(resultsAdapter);
            noResultsView.setVisibility(View.GONE);
            resultsContainer.setVisibility(View.VISIBLE);
        } else {
            noResultsView.setVisibility(View.VISIBLE);
            resultsContainer.setVisibility(View.GONE);
        }

        // Load time is logged on both branches and keyed by the search text.
        logLoadTime(searchString);
    }

    @Override
    protected void onDataLoaded(String jsonResp) {
        // Unused callback method
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_search_result_sort_by:
            // Disabling the button before the dialog opens means a second tap cannot open another
            // dialog; onResult and closeDrawer enable it again.
            sortButton.setEnabled(false);// Prevent click while dialog is being
            // created.
            TrackerUtil.trackPage("sortBy", activity.getScreenName(), null, null,
                    "searchString", searchString, "sort",
                    screenName);
            UiHelper.showCategoryDialog(activity, this, screenName, null, sortButton,
                    activity.getScreenName());
            break;
        default:
            super.onClick(view);
            break;
        }
    }

    @Override
    public void onResult(List<Object> results) {
        // The dialog is expected to supply the sort key at index 0 and its display title at index
        // 1. A null or empty list leaves the sort unchanged, but the button is still enabled again
        // below.
        if (results != null && results.size() > 0) {
            screenName = (String) results.get(0);
            String newTitle = (String) results.get(1);
            sortLabel.setText(newTitle);
            // Track selected sort order
            TrackerUtil.trackPage("sortBy", activity.getScreenName(), null, null,
                    "searchString", searchString, "sort",
                    screenName);
            ((SearchResultActivity) activity).setSortBy(screenName);
        }
        // The null check covers a callback that arrives before setupViews has assigned the button.
        if (sortButton != null) {
            sortButton.setEnabled(true);
        }
    }

    /**
     * Only enables the sort button again; the sort key and label stay as they were.
     */
    @Override
    public void closeDrawer() {
        if (sortButton != null) {
            sortButton.setEnabled(true);
        }
    }
}
