/*
 * Shows the signed-in user's account screen. It requests account details from the web service on
 * creation and keeps the content hidden behind a loading view until the reply arrives. When the
 * reply parses, onUrlReady builds a five-page pager from it and selects the starting page from the
 * "profileTab" extra. Four tab layouts route clicks to select methods that move the pager, tell
 * that page's fragment which sub-view to show, restyle every label and icon and log the click. The
 * fifth page has no tab and is reached only through selectAccountSettingsTab. The parsed wrapper
 * is the shared account state, read and updated through getUserDetails and setUserDetails.
 */
package com.galtenex.pricedekho.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.AccountPagerAdapter;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.ActivityLogFragment;
import com.galtenex.pricedekho.fragments.MyAccountFragment;
import com.galtenex.pricedekho.fragments.RedeemFragment;
import com.galtenex.pricedekho.fragments.AccountFragment2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.json.wrappers.MyAccountWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.NonSwipeableViewPager;
import com.fonts.typeface.util.TypefaceApplier;

public class MyAccountActivity extends NavigationDrawerActivity implements UrlCallback {
    /**
     * Null until a reply parses. Both user-detail accessors treat null as "not loaded yet".
     */
    private MyAccountWrapper accountWrapper;
    /**
     * Null until onUrlReady runs, so tab selection before loading moves only the pager and styling
     * and calls no fragment.
     */
    private AccountPagerAdapter pagerAdapter;
    private ApiUrlTask userDetailsTask;
    /**
     * Read once from the "profileTab" extra (default 0) and used only in onUrlReady.
     */
    private int initialTab;
    private TextView headerText;
    private RelativeLayout loadingLayout;
    private NonSwipeableViewPager viewPager;
    private LinearLayout contentLayout;
    private LinearLayout tabCashbackLayout;
    private LinearLayout tabTransactionsLayout;
    private LinearLayout tabRedeemLayout;
    private LinearLayout tabSupportLayout;
    private CustomImageView cashbackIcon;
    private CustomImageView transactionsIcon;
    private CustomImageView redeemIcon;
    private CustomImageView supportIcon;
    private TextView cashbackLabel;
    private TextView transactionsLabel;
    private TextView redeemLabel;
    private TextView supportLabel;

    public MyAccountActivity() {
        super(null, "MyAccount", TitleIcon.TITLE_LOGO, false);
    }

    @Override
    protected final void setupLayout() {
        setTitle(getResources().getString(R.string.my_account));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Overridden with an empty body, so no drawer setup runs through this hook for this screen.
     */
    @Override
    protected final void initDrawer() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        setTitle(getResources().getString(R.string.my_account));

        setupToolbar();

        // A new request is made only when no task exists yet or the last one finished. A freshly
        // built task is still pending, so the RUNNING check lets it start.
        if (userDetailsTask == null || userDetailsTask.getStatus() == AsyncTask.Status.FINISHED) {
            userDetailsTask = new ApiUrlTask(this, this);
            if (userDetailsTask.getStatus() != AsyncTask.Status.RUNNING) {
                // Common API parameters from Utils.buildApiParams are sent together with the user
                // token as an extra pair.
                String url = "https://api.shopsite.example/WebService/getMyaccountDetails?" + Utils.buildApiParams(getScreenName(), null, AppConfig.getInstance(), new String[]{"user_token", Utils.getUserToken(MyAccountActivity.this)});
                userDetailsTask.startRequest(url);
            }
        }

        initialTab = getIntent().getIntExtra("profileTab", 0);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        headerText = (TextView) findViewById(R.id.headerText);
        TypefaceApplier.apply(this, headerText);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        // A limit of 5 covers all other pages of the five-page pager, so once loaded every page
        // stays attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        // Content stays invisible until onUrlReady swaps it with the loading view, and a failed
        // load leaves the loading view in place.
        contentLayout.setVisibility(View.INVISIBLE);
        tabCashbackLayout = (LinearLayout) findViewById(R.id.tabCashbackLayout);
        tabTransactionsLayout = (LinearLayout) findViewById(R.id.tabTransactionsLayout);
        tabRedeemLayout = (LinearLayout) findViewById(R.id.tabRedeemLayout);
        tabSupportLayout = (LinearLayout) findViewById(R.id.tabSupportLayout);
        cashbackIcon = (CustomImageView) findViewById(R.id.cashbackIcon);
        transactionsIcon = (CustomImageView) findViewById(R.id.transactionsIcon);
        redeemIcon = (CustomImageView) findViewById(R.id.redeemIcon);
        supportIcon = (CustomImageView) findViewById(R.id.supportIcon);
        cashbackLabel = (TextView) findViewById(R.id.cashbackLabel);
        transactionsLabel = (TextView) findViewById(R.id.transactionsLabel);
        redeemLabel = (TextView) findViewById(R.id.redeemLabel);
        supportLabel = (TextView) findViewById(R.id.supportLabel);
        TypefaceApplier.apply(this, cashbackLabel);
        TypefaceApplier.apply(this, transactionsLabel);
        TypefaceApplier.apply(this, redeemLabel);
        TypefaceApplier.apply(this, supportLabel);
        // The activity is the click listener for all four tabs, and onClick passes any other id to
        // the parent class.
        tabCashbackLayout.setOnClickListener(this);
        tabTransactionsLayout.setOnClickListener(this);
        tabRedeemLayout.setOnClickListener(this);
        tabSupportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabCashbackLayout:
                selectCashbackTab();
                break;
            case R.id.tabTransactionsLayout:
                selectTransactionsTab();
                break;
            case R.id.tabRedeemLayout:
                selectRedeemTab();
                break;
            case R.id.tabSupportLayout:
                selectSupportTab();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Setting a background drawable can replace a view's padding with the drawable's own. Each
     * select method therefore reapplies the same top and bottom padding to all labels after
     * changing backgrounds, which keeps the tabs the same height. Null labels are skipped.
     */
    private void applyTabPadding(TextView tab1, TextView tab2, TextView tab3, TextView tab4) {
        int topPadding = (int) getResources().getDimension(R.dimen.padding_2);
        int bottomPadding = (int) getResources().getDimension(R.dimen.padding_3);
        if (tab1 != null) {
            tab1.setPadding(0, topPadding, 0, bottomPadding);
        }
        if (tab2 != null) {
            tab2.setPadding(0, topPadding, 0, bottomPadding);
        }
        if (tab3 != null) {
            tab3.setPadding(0, topPadding, 0, bottomPadding);
        }
        if (tab4 != null) {
            tab4.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    /**
     * Page 0 needs no fragment call. Like the other select methods, it gives the chosen label the
     * bordered drawable and every other label the window colour. The styling is the only record of
     * which tab is chosen.
     */
    private void selectCashbackTab() {
        Utils.trackTabClick(MyAccountActivity.this, "Cashback");
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        cashbackLabel.setBackgroundResource(R.drawable.white_top_border_gray_bg);
        transactionsLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        redeemLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        supportLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        cashbackLabel.setTextColor(getResources().getColor(R.color.primary));
        transactionsLabel.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemLabel.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportLabel.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        cashbackIcon.setTextColor(getResources().getColor(R.color.primary));
        transactionsIcon.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemIcon.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportIcon.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        applyTabPadding(cashbackLabel, transactionsLabel, redeemLabel, supportLabel);
    }

    public final void selectTransactionsTab() {
        Utils.trackTabClick(MyAccountActivity.this, "Transactions");
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
            // Page 1 is cast to ActivityLogFragment, which must match the page order the adapter
            // builds.
            if (pagerAdapter != null) {
                ((ActivityLogFragment) pagerAdapter.getItem(1)).showTransactions();
            }
        }
        cashbackLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        transactionsLabel.setBackgroundResource(R.drawable.white_top_border_gray_bg);
        redeemLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        supportLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        cashbackLabel.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsLabel.setTextColor(getResources().getColor(R.color.textSecondaryLight));
        redeemLabel.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportLabel.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        cashbackIcon.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsIcon.setTextColor(getResources().getColor(R.color.textSecondaryLight));
        redeemIcon.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportIcon.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        applyTabPadding(cashbackLabel, transactionsLabel, redeemLabel, supportLabel);
    }

    public final void selectRedeemTab() {
        Utils.trackTabClick(MyAccountActivity.this, "Redeem");
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
            if (pagerAdapter != null) {
                Intent intent = getIntent();
                // A "profileSubTab" of 1 shows the history view once. It is reset to 0 and written
                // back with setIntent, so later selections of this tab show the redeem view.
                // Example: launched with profileTab 2 and profileSubTab 1, the first load shows
                // history and later taps show redeem.
                int profileSubTab = intent.getIntExtra("profileSubTab", 0);
                if (profileSubTab == 1) {
                    intent.putExtra("profileSubTab", 0);
                    setIntent(intent);
                    ((RedeemFragment) pagerAdapter.getItem(2)).showHistoryTab();
                } else {
                    ((RedeemFragment) pagerAdapter.getItem(2)).showRedeemTab();
                }
            }
        }
        cashbackLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        transactionsLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        redeemLabel.setBackgroundResource(R.drawable.white_top_border_gray_bg);
        supportLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        cashbackLabel.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsLabel.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemLabel.setTextColor(getResources().getColor(R.color.textDefaultMedium2));
        supportLabel.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        cashbackIcon.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsIcon.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemIcon.setTextColor(getResources().getColor(R.color.textDefaultMedium2));
        supportIcon.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        applyTabPadding(cashbackLabel, transactionsLabel, redeemLabel, supportLabel);
    }

    public final void selectSupportTab() {
        Utils.trackTabClick(MyAccountActivity.this, "Support");
        if (viewPager != null) {
            viewPager.setCurrentItem(3);
            // Page 3 is cast to AccountFragment2 and switched to its claims view on each
            // selection.
            if (pagerAdapter != null) {
                ((AccountFragment2) pagerAdapter.getItem(3)).showClaimsTab();
            }
        }
        cashbackLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        transactionsLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        redeemLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        supportLabel.setBackgroundResource(R.drawable.white_top_border_gray_bg);
        cashbackLabel.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsLabel.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemLabel.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportLabel.setTextColor(getResources().getColor(R.color.textDefaultMediumDark2));
        cashbackIcon.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsIcon.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemIcon.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportIcon.setTextColor(getResources().getColor(R.color.textDefaultMediumDark2));
        applyTabPadding(cashbackLabel, transactionsLabel, redeemLabel, supportLabel);
    }

    @Override
    public final void onUrlReady(String result) {
        // A null reply, or an exception while parsing or building pages, leaves the loading view
        // showing. The exception's stack trace is printed.
        if (result != null) {
            try {
                accountWrapper = Utils.parseJson(result, MyAccountWrapper.class);
                if (accountWrapper != null) {
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // The count of 5 must match the pages the select methods cast: 0 cashback, 1
                    // ActivityLogFragment, 2 RedeemFragment, 3 AccountFragment2, 4
                    // MyAccountFragment.
                    pagerAdapter = new AccountPagerAdapter(getSupportFragmentManager(),5, accountWrapper);
                    if (viewPager != null) {
                        viewPager.setAdapter(pagerAdapter);
                    }
                    // Values 0 to 4 map to the five pages in order. Any other value, such as 7,
                    // falls back to the cashback page.
                    if (initialTab == 0) {
                        selectCashbackTab();
                    } else if (initialTab == 1) {
                        selectTransactionsTab();
                    } else if (initialTab == 2) {
                        selectRedeemTab();
                    } else if (initialTab == 3) {
                        selectSupportTab();
                    } else if (initialTab == 4) {
                        selectAccountSettingsTab();
                    } else {
                        selectCashbackTab();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until the account reply has parsed.
     */
    public final UserDetails getUserDetails() {
        return accountWrapper != null ? accountWrapper.getUserDetail() : null;
    }

    /**
     * Ignored before loading or for a null argument. Otherwise it replaces the user details inside
     * the wrapper that getUserDetails reads.
     */
    public final void setUserDetails(UserDetails userDetail) {
        if (accountWrapper != null && userDetail != null) {
            accountWrapper.setUserDetail(userDetail);
        }
    }

    /**
     * Same as selectRedeemTab, including the one-time history check on the "profileSubTab" extra.
     */
    public final void showRedeemTab() {
        selectRedeemTab();
    }

    /**
     * Page 4 has no tab of its own, so all four labels and icons get unselected styling while it
     * is shown.
     */
    public final void selectAccountSettingsTab() {
        Utils.trackTabClick(MyAccountActivity.this, "Account Setting");
        if (viewPager != null) {
            viewPager.setCurrentItem(4);
            if (pagerAdapter != null) {
                ((MyAccountFragment) pagerAdapter.getItem(4)).refreshTabs();
            }
        }
        cashbackLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        transactionsLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        redeemLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        supportLabel.setBackgroundColor(getResources().getColor(R.color.backgroundWindow));
        cashbackLabel.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsLabel.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemLabel.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportLabel.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        cashbackIcon.setTextColor(getResources().getColor(R.color.textDefaultLight2));
        transactionsIcon.setTextColor(getResources().getColor(R.color.textDefaultLight));
        redeemIcon.setTextColor(getResources().getColor(R.color.textDefaultMedium));
        supportIcon.setTextColor(getResources().getColor(R.color.textDefaultMediumDark));
        applyTabPadding(cashbackLabel, transactionsLabel, redeemLabel, supportLabel);
    }
}
