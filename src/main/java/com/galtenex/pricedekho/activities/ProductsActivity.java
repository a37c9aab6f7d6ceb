/*
 * Shows a product listing for one category through ProductListFragment. setupLayout takes the
 * content id, link rewrite, category and display name from the intent and sets the title from the
 * name, or else from the capitalized link rewrite. When no category was passed it looks one up by
 * link rewrite and, if found, takes its name and id. Screen tracking adds the category name when a
 * category is known.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.ProductListFragment;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

public class ProductsActivity extends NavigationDrawerActivity {

    private VCategory category;

    public ProductsActivity() {
        super(new ProductListFragment(), "ProductListing", TitleIcon.TITLE_LOGO, true);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected final void setupLayout() {
        contentId = getIntent().getExtras().getString("pageContentId");
        linkRewrite = getIntent().getExtras().getString("pageLinkRewrite");
        category = (VCategory) getIntent().getExtras().getSerializable("category");
        metaTitle = getIntent().getExtras().getString("pageLinkName");
        if (metaTitle != null && !metaTitle.trim().isEmpty()) {
            setTitle(metaTitle);
        } else if (linkRewrite != null && !linkRewrite.trim().isEmpty()) {
            if (linkRewrite.startsWith("/")) {
                // A leading slash is dropped before the title is built, so "/mobile-phones" is
                // titled from "mobile-phones"; the stripped value also stays in linkRewrite for
                // the lookup below.
                linkRewrite = linkRewrite.substring(1);
            }
            setTitle(Utils.capitalizeWords(linkRewrite));
        }
        // A category is looked up only when none was passed. Id 0 counts as not found and leaves
        // metaTitle and contentId unchanged.
        if ((category == null) && (linkRewrite != null)) {
            category = Utils.findCategoryByLinkRewrite(this, linkRewrite, dbService);
            if ((category != null) && (category.getId() != 0)) {
                metaTitle = category.getName();
                contentId = String.valueOf(category.getId());
            }
        }
    }

    @Override
    protected void onResume() {
        trackScreens = false;
        // The event name gains the category name when known, for example ProductListing-Mobiles,
        // else plain ProductListing.
        TrackerUtil.trackScreenOpen(this, "ProductListing" + (category != null ? "-" + category.getName() : ""));
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreens = false;
        TrackerUtil.trackScreenClose(this, "ProductListing" + (category != null ? "-" + category.getName() : ""));
        super.onStop();
    }

    public final VCategory getCategory() {
        // Returns the passed or looked-up category, or null when neither gave one.
        return category;
    }
}
