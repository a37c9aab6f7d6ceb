/*
 * An abstract base activity that puts a slide-out drawer beside a fragment content area. The
 * drawer holds a base menu and a submenu panel. The base menu has home, offers and more rows plus
 * categories read from the local database. toggleSubMenu animates between the two panels, and each
 * submenu builder replaces the submenu panel's content. onCreate runs in a fixed order: base
 * content, permission check, footer ad, initDrawer (which builds the menu and the drawer toggle),
 * the subclass's setupLayout, and then the constructor's fragment. onResume refreshes the
 * signed-in or signed-out header, and option items go to the drawer toggle before the switch
 * handles them.
 */
package com.galtenex.pricedekho.activities;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.CategoryQuery;
import com.galtenex.pricedekho.constants.Marker;
import com.galtenex.pricedekho.constants.SubCategoryQuery;
import com.galtenex.pricedekho.dialogs.LanguageDialog;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

/**
 * Subclasses supply setupLayout. The drawer view fields below stay null until initDrawer and
 * buildCategoryMenu assign them, which is why several methods check them for null first.
 */
public abstract class NavigationDrawerActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	/**
	 * Created in initDrawer; onPostCreate and onOptionsItemSelected both allow for it still being
	 * null.
	 */
	protected ActionBarDrawerToggle drawerToggle;
	protected ViewGroup contentContainer = null;
	
	private DrawerLayout drawerLayout;
	private LinearLayout drawerPanel;
	/**
	 * Package-private so the static showCategorySubMenu can reach them through its activity
	 * argument. menuLayout holds the base menu; subMenuLayout holds one submenu view at a time,
	 * because every submenu builder clears it before adding.
	 */
	LinearLayout menuLayout;
	LinearLayout subMenuLayout;
	private RelativeLayout homeLayout;
	private RelativeLayout offersLayout;
	private RelativeLayout moreLayout;
	
	
	private TextView homeLabel;
	private TextView offersLabel;
	private TextView moreLabel;
	/**
	 * Starts as the constructor's fragment and is replaced only after a showFragment commit
	 * returns without throwing.
	 */
	private Fragment currentFragment;
	/**
	 * True only when the constructor received a non-null fragment; nothing here resets it.
	 */
	private boolean hasFragment;
	
	
	/**
	 * Matched in onRequestPermissionsResult to tell this request's answer apart from other
	 * requests.
	 */
	private int permissionRequestCode = 111;
	
	/**
	 * Set once the answer to the first request has been handled, so a denial re-asks only once.
	 */
	private boolean permissionsRetried = false;
	
	
	/**
	 * Requested together in this order. onRequestPermissionsResult reads grantResults by these
	 * positions, so reordering this array changes which permission each index refers to.
	 */
	private String[] permissions = new String[]{
												Manifest.permission.GET_ACCOUNTS, 
												Manifest.permission.READ_PHONE_STATE,
												Manifest.permission.WRITE_EXTERNAL_STORAGE,
												Manifest.permission.READ_EXTERNAL_STORAGE
												};
	
	
	/**
	 * Build the submenu of a category: each sub-category with either its own
	 * children or, when it has none, its prime filter tags.
	 */
	static void showCategorySubMenu(NavigationDrawerActivity activity, VCategory category) {
		// Does nothing before the drawer is built (menuLayout null) or when no category is given,
		// so the submenu panel keeps its previous content.
		if (activity.menuLayout != null && category != null) {
			// Inflated without a parent; it only appears once added to subMenuLayout at the end of
			// this method.
			View subMenuView = activity.getLayoutInflater().inflate(R.layout.chid_menu, null, false);
			TextView submenuLabel = (TextView) subMenuView.findViewById(R.id.submenu_label);
			if (category != null) {
				submenuLabel.setText(category.getName());
			}
			TypefaceApplier.apply(activity, submenuLabel);
			((RelativeLayout) subMenuView.findViewById(R.id.submenu_back)).setOnClickListener(
					new BackButtonClickListener(activity, submenuLabel));
			LinearLayout categoryContainer = (LinearLayout) subMenuView.findViewById(R.id.submenu_items);
			categoryContainer.setVisibility(View.VISIBLE);
			categoryContainer.removeAllViews();
			
			// Direct children of the category in the current language. The same query pattern is
			// filled with the language id and a parent id, and it runs again below for each
			// sub-category's own children.
			for (VCategory subCategory : activity.dbService.getCategories(Utils.formatSql(
					"SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = ' %d '",
					Utils.getCurrentLangId(activity), category.getId()))) {
				View subCategoryView = activity.getLayoutInflater().inflate(R.layout.sub_category_item, null, false);
				RelativeLayout subCategoryRow = (RelativeLayout) subCategoryView.findViewById(R.id.sub_category_row);
				LinearLayout childContainer = (LinearLayout) subCategoryView.findViewById(R.id.child_category_container);
				// Children start collapsed. The CategoryExpandListener attached to the row further
				// down receives this container and the expand icon.
				childContainer.setVisibility(View.GONE);
				ImageView expandIcon = (ImageView) subCategoryView.findViewById(R.id.expand_icon);
				expandIcon.setVisibility(View.VISIBLE);
				TextView subCategoryLabel = (TextView) subCategoryView.findViewById(R.id.category_label);
				TypefaceApplier.apply(activity, subCategoryLabel);
				subCategoryLabel.setText(subCategory.getName());
				
				// One more query per sub-category, so a category with 5 sub-categories runs 6
				// category lookups, plus one filter-tag lookup for each sub-category that has no
				// children.
				List<VCategory> children = activity.dbService.getCategories(Utils.formatSql(
						"SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = ' %d '",
						Utils.getCurrentLangId(activity), subCategory.getId()));
				
				// Children take priority: filter tags are looked up only for a sub-category with
				// no children of its own.
				if (children.size() > 0) {
					for (VCategory child : children) {
						View childView = activity.getLayoutInflater().inflate(R.layout.child_category_item, null, false);
						TextView childLabel = (TextView) childView.findViewById(R.id.last_category_label);
						// Clears any compound drawable the item layout puts on the label, so child
						// rows show text only.
						childLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						childLabel.setText(child.getName());
						TypefaceApplier.apply(activity.app, childLabel);
						// A child row's click hands the child category, the submenu title label
						// and the row's own label to VCategoryTextClickListener.
						childView.setOnClickListener(new VCategoryTextClickListener(activity, child, submenuLabel, childLabel));
						childContainer.addView(childView);
					}
				} else {
					// Only prime filter tags of this sub-category, in the current language.
					List<FilterTag> filterTags = activity.dbService.getFilterTags(Utils.formatSql(
							"SELECT * FROM FILTER_TAG FT, FILTER_TAG_LANG FTL WHERE FT.ID_FILTER_TAG = FTL.ID_FILTER_TAG AND ID_LANG = %d AND IS_PRIME_FILTER = 1 AND ID_CATEGORY = ' %d '",
							Utils.getCurrentLangId(activity), subCategory.getId()));
					
					if (filterTags.size() > 0) {
						// A tag made with just a name is appended last, giving a final view-all
						// row. Its other fields keep FilterTag's defaults, and
						// CategoryClickListener receives it like any real tag.
						FilterTag allTag = new FilterTag();
						allTag.setName(activity.getResources().getString(R.string.view_all));
						filterTags.add(allTag);
						
						for (FilterTag filterTag : filterTags) {
							View childView = activity.getLayoutInflater().inflate(R.layout.child_category_item, null, false);
							TextView childLabel = (TextView) childView.findViewById(R.id.last_category_label);
							childLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							// The label joins the tag and sub-category names with a space; for
							// example, tag "Under 500" and sub-category "Phones" read "Under 500
							// Phones".
							childLabel.setText(filterTag.getName() + " " + subCategory.getName());
							TypefaceApplier.apply(activity.app, childLabel);
							childView.setOnClickListener(new CategoryClickListener(
									activity, subCategory, filterTag, submenuLabel, childLabel));
							childContainer.addView(childView);
						}
					} else {
						// With neither children nor prime tags the container stays empty, so the
						// expand icon is hidden. The row still gets its CategoryExpandListener
						// below.
						expandIcon.setVisibility(View.GONE);
					}
				}
				
				subCategoryRow.setOnClickListener(new CategoryExpandListener(
						activity, expandIcon, subCategory, submenuLabel, subCategoryLabel, childContainer));
				categoryContainer.addView(subCategoryView);
			}
			
			// Replaces any earlier submenu. This method does not change panel visibility; that is
			// left to toggleSubMenu.
			activity.subMenuLayout.removeAllViews();
			activity.subMenuLayout.addView(subMenuView);
		}
	}
	
	
	/**
	 * The fragment is only stored here. onCreate shows it after initDrawer and setupLayout have
	 * run.
	 */
	protected NavigationDrawerActivity(Fragment fragment, String screenName, Marker marker, boolean directLaunch) {
		super(screenName, marker, directLaunch);
		this.currentFragment = fragment;
		if (fragment != null) {
			this.hasFragment = true;
		}
	}
	
	
	/**
	 * show=true slides the base menu out downward and the submenu in upward, and show=false runs
	 * the reverse. Either way the two panels end with opposite visibility, set right after the
	 * animations start.
	 */
	private void toggleSubMenu(boolean show) {
		if (show) {
			Animation outSlideDown = AnimationUtils.loadAnimation(NavigationDrawerActivity.this, 
					R.anim.out_slide_down);
			// Offset 0 starts each animation at once, whatever offset the animation resource
			// holds.
			outSlideDown.setStartOffset(0);
			menuLayout.startAnimation(outSlideDown);
			
			Animation inSlideUp = AnimationUtils.loadAnimation(NavigationDrawerActivity.this, 
					R.anim.in_slide_up);
			inSlideUp.setStartOffset(0);
			subMenuLayout.startAnimation(inSlideUp);
			
			menuLayout.setVisibility(View.GONE);
			subMenuLayout.setVisibility(View.VISIBLE);
		} else {
			Animation outSlideUp = AnimationUtils.loadAnimation(NavigationDrawerActivity.this, 
					R.anim.out_slide_up);
			outSlideUp.setStartOffset(0);
			menuLayout.startAnimation(outSlideUp);
			
			Animation inSlideDown = AnimationUtils.loadAnimation(NavigationDrawerActivity.this, 
					R.anim.in_slide_down);
			inSlideDown.setStartOffset(0);
			subMenuLayout.startAnimation(inSlideDown);
			
			menuLayout.setVisibility(View.VISIBLE);
			subMenuLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Close the drawer panel
	 */
	private void closeDrawer() {
		// Skipped before initDrawer has assigned both views.
		if (drawerLayout != null && drawerPanel != null) {
			drawerLayout.closeDrawer(drawerPanel);
		}
	}
	
	
	/**
	 * Accessors for the drawer listeners. Subclasses declare unrelated closeDrawer and
	 * toggleSubMenu methods, so the private ones above stay private.
	 */
	static void closeDrawer(NavigationDrawerActivity activity) {
		activity.closeDrawer();
	}
	
	static void toggleSubMenu(NavigationDrawerActivity activity, boolean show) {
		activity.toggleSubMenu(show);
	}
	
	
	/**
	 * Initialize drawer view
	 */
	protected void initDrawer() {
		findViewById(R.id.fragment_container);
		
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		
		
		findViewById(R.id.header_container);
		menuLayout = (LinearLayout) findViewById(R.id.menu_container);
		
		drawerPanel = (LinearLayout)findViewById(R.id.drawer_panel);
		
		// Drawer width is 85% of the screen width, truncated to int; for example, a 1080 px screen
		// gives 918 px. requestLayout applies the changed params.
		drawerPanel.getLayoutParams().width = (int) (app.getScreenWidth() * 0.85);
		drawerPanel.requestLayout();
		
		subMenuLayout = (LinearLayout) findViewById(R.id.submenu_container);
		
		// Must follow the menuLayout assignment above, since buildCategoryMenu does nothing while
		// menuLayout is null.
		buildCategoryMenu();
		
		// Enables the home button, so its clicks reach onOptionsItemSelected as android.R.id.home,
		// where the drawer toggle sees them first.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// Built from the toolbar of the base class and the open and close description strings.
		// Registered next as the drawer listener, so it hears drawer open and close events.
		drawerToggle = new NavigationDrawerToggle(this, NavigationDrawerActivity.this,
				drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		
		drawerLayout.setDrawerListener(drawerToggle);
		
		// Posted to the drawer's message queue, so DrawerSyncRunnable runs after initDrawer
		// returns rather than inside it.
		drawerLayout.post(new DrawerSyncRunnable(NavigationDrawerActivity.this));
	}
	
	
	/**
	 * Update user info UI. 
	 */
	public final void updateUserInfo() {
		// Runs only once initDrawer has assigned the drawer views. onResume calls this on every
		// resume.
		if (drawerLayout != null && drawerPanel != null) {
			// Any exception, such as a header view missing from the current layout, is printed and
			// leaves the remaining header steps undone.
			try {
				TextView greetingText    = (TextView)findViewById(R.id.greeting_label);
				TextView usernameText    = (TextView)findViewById(R.id.username_label);
				LinearLayout userLayout  = (LinearLayout) findViewById(R.id.user_layout_container);
				TextView balanceLabel    = (TextView) findViewById(R.id.balance_label);
				LinearLayout loginLayout = (LinearLayout) findViewById(R.id.login_layout_container);
				TextView signIn          = (TextView) findViewById(R.id.sign_in_tv);
				TextView signUp          = (TextView) findViewById(R.id.sign_up_tv);
				RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
				TextView balanceTv       = (TextView) findViewById(R.id.balance_account_tv);
				TextView searchTv = (TextView)findViewById(R.id.search_image_tv);
				TypefaceApplier.apply(NavigationDrawerActivity.this, greetingText);
				TypefaceApplier.apply(NavigationDrawerActivity.this, usernameText);
				TypefaceApplier.apply(NavigationDrawerActivity.this, signIn);
				TypefaceApplier.apply(NavigationDrawerActivity.this, signUp);
				TypefaceApplier.apply(NavigationDrawerActivity.this, balanceTv);
				TypefaceApplier.apply(NavigationDrawerActivity.this, searchTv);
				TypefaceApplier.apply(NavigationDrawerActivity.this, balanceLabel);
				
				String token = Utils.getUserToken(NavigationDrawerActivity.this);
				
				// A non-null, non-empty stored token counts as signed in; otherwise the sign-in
				// row is shown instead.
				if (token != null && !token.isEmpty()) {
					userLayout.setVisibility(View.VISIBLE);
					logoutLayout.setVisibility(View.VISIBLE);
					loginLayout.setVisibility(View.GONE);
					usernameText.setVisibility(View.VISIBLE);
					
					// The logout row, made visible just above, is hidden again unless
					// Utils.isPricedekhoApp is true.
					if (!Utils.isPricedekhoApp((Application) app)) {
						logoutLayout.setVisibility(View.GONE);
					}
					
					usernameText.setText(AppConfig.getInstance().getUsername());
					
					// Text is the label, " : ", the currency symbol and the balance with no space
					// before it; for example, symbol "$" and balance 120 end in " : $120".
					balanceTv.setText(getResources().getString(R.string.cassback_prizes) 
							+ " : " + UiHelper.getCurrencySymbol(app) + Utils.getAvailableBalance(NavigationDrawerActivity.this));
					
					// These two listeners are attached only in the signed-in state.
					userLayout.setOnClickListener(new RefreshClickListener(NavigationDrawerActivity.this));
					
					searchTv.setOnClickListener(new SearchClickListener(NavigationDrawerActivity.this));
					
				} else {
					userLayout.setVisibility(View.GONE);
					logoutLayout.setVisibility(View.GONE);
					loginLayout.setVisibility(View.VISIBLE);
					usernameText.setVisibility(View.GONE);
					
					// Listeners set on earlier calls stay on the views, because nothing in either
					// branch clears them.
					signIn.setOnClickListener(new OfferDetailClickListener(NavigationDrawerActivity.this));
					
					signUp.setOnClickListener(new SupplierDetailClickListener(NavigationDrawerActivity.this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Build the base category menu
	 */
	protected final void buildCategoryMenu() {
		// Rebuilds from scratch: old menu views are removed first, so repeated calls do not stack
		// menus.
		if (menuLayout != null) {
			menuLayout.removeAllViews();
			
			View menuView = getLayoutInflater().inflate(R.layout.base_menu, null, false);
			
			homeLabel      = (TextView) menuView.findViewById(R.id.home_label);
			offersLabel    = (TextView) menuView.findViewById(R.id.offers_label);
			moreLabel      = (TextView) menuView.findViewById(R.id.more_label);
			
			TypefaceApplier.apply(app, homeLabel);
			TypefaceApplier.apply(app, offersLabel);
			TypefaceApplier.apply(app, moreLabel);
			
			homeLayout = (RelativeLayout) menuView.findViewById(R.id.menu_home_layout);
			offersLayout = (RelativeLayout) menuView.findViewById(R.id.menu_offers_layout);
			moreLayout = (RelativeLayout) menuView.findViewById(R.id.menu_more_layout);
			LinearLayout categoryLayout = (LinearLayout) menuView.findViewById(R.id.base_category_container);
			
			if (categoryLayout != null) {
				// Two sources. Normally the category query is filled with only the language id.
				// When Utils.isPriceCartApp is true, the sub-category query also gets the
				// configured country code.
				List<VCategory> categories = null;
				
				if (!Utils.isPriceCartApp((Application) app)) {
					categories = dbService.getCategories(Utils.formatSql(CategoryQuery.categoryQuery, (Utils.getCurrentLangId(NavigationDrawerActivity.this))));
				
				} else {
					categories = dbService.getCategories(Utils.formatSql(SubCategoryQuery.subCategoryQuery,
							(Utils.getCurrentLangId(NavigationDrawerActivity.this)), 
							AppConfig.getInstance().getCountryCode()));
				}
				
				categoryLayout.removeAllViews();
				
				// One row per category, in the order the query returns them.
				for (VCategory vCategory : categories) {
					View categoryView = getLayoutInflater().inflate(R.layout.category_item, null, false);
					
					TextView categoryLabel = (TextView) categoryView.findViewById(R.id.category_label);
					TypefaceApplier.apply(NavigationDrawerActivity.this, categoryLabel);
					categoryLabel.setText(vCategory.getName());
					
					ImageView categoryImage = (ImageView) categoryView.findViewById(R.id.category_icon);
					
					// Icons load only when isPriceCartApp is false; otherwise the image view keeps
					// whatever the layout gives it.
					if (!Utils.isPriceCartApp((Application) app)) {
						UiHelper.loadImage(getImageLoader(), Utils.defaultImageOptions(), 
							vCategory.getImageUrl(fontHelper, true), categoryImage);
					}
					
					categoryView.setOnClickListener(new VCategoryClickListener(NavigationDrawerActivity.this, vCategory));
					
					categoryLayout.addView(categoryView);
				}
			}
			
			
			// Each label's current text is stored as its row's tag. onClick reads it back as the
			// submenu title, so the title matches the label's localised text.
			offersLayout.setTag(offersLabel.getText().toString());
			moreLayout.setTag(moreLabel.getText().toString());

			// The activity handles these three rows itself, switching on their view ids in
			// onClick.
			homeLayout.setOnClickListener(this);
			offersLayout.setOnClickListener(this);
			moreLayout.setOnClickListener(this);
			
			// Offers is hidden when isPriceCartApp or isBuyingIqApp is true. Its listener stays
			// attached, but a gone view receives no clicks.
			if (Utils.isPriceCartApp((Application) app) || 
					Utils.isBuyingIqApp((Application) app)) {
				offersLayout.setVisibility(View.GONE);
			}
			
			menuLayout.addView(menuView);
		}
	}

	
	@Override
	public void onClick(View view) {
		
		// Clicks from views with any other id fall through the switch with no action.
		switch (view.getId()) {
			
			case R.id.menu_home_layout:
				// The drawer is closed before the click is tracked and home is opened.
				closeDrawer();
				
				Utils.trackDrawerClick(NavigationDrawerActivity.this, 
						homeLabel.getText().toString(), "Home");
				
				Utils.openHome(NavigationDrawerActivity.this);
				break;
			
			case R.id.menu_offers_layout:
				// The submenu panel is shown before its content is built; that content replaces
				// subMenuLayout's children at the end of this case.
				toggleSubMenu(true);
				Utils.trackDrawerClick(NavigationDrawerActivity.this, 
						offersLabel.getText().toString(), "Offers");
				
				// The tag set in buildCategoryMenu; when it is null, the title keeps the layout's
				// text.
				String name = (String) view.getTag();
				
				// Guarded by menuLayout like showCategorySubMenu, although the content goes into
				// subMenuLayout.
				if (menuLayout != null) {
					View subMenuView = getLayoutInflater().inflate(R.layout.chid_menu, null, false);
					TextView submenuLabel = (TextView) subMenuView.findViewById(R.id.submenu_label);
					if (name != null) {
						submenuLabel.setText(name);
					}
					TypefaceApplier.apply(NavigationDrawerActivity.this, submenuLabel);
					RelativeLayout backLayout = (RelativeLayout) subMenuView.findViewById(R.id.submenu_back);
					LinearLayout categoryContainer = (LinearLayout) subMenuView.findViewById(R.id.submenu_items);
					categoryContainer.setVisibility(View.VISIBLE);
					
					categoryContainer.removeAllViews();
					backLayout.setOnClickListener(new BackClickListener(NavigationDrawerActivity.this, submenuLabel));
					
					// Eight rows are built the same way: a last_category_item layout, its drawable
					// cleared, and a string resource as text. Their listeners are attached after
					// all eight are added.
					View lctView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView lctLabel = (TextView) lctView.findViewById(R.id.last_category_label);
					lctLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					lctLabel.setText(getResources().getString(R.string.search_filter));
					TypefaceApplier.apply(app, lctLabel);
					categoryContainer.addView(lctView);
					
					View sctView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView sctLabel = (TextView) sctView.findViewById(R.id.last_category_label);
					sctLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					sctLabel.setText(getResources().getString(R.string.clear_filter));
					TypefaceApplier.apply(app, sctLabel);
					categoryContainer.addView(sctView);
					
					View summaryView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView summaryLabel = (TextView) summaryView.findViewById(R.id.last_category_label);
					summaryLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					summaryLabel.setText(getResources().getString(R.string.clear_history));
					TypefaceApplier.apply(app, summaryLabel);
					categoryContainer.addView(summaryView);
					
					View accountView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView accountLabel = (TextView) accountView.findViewById(R.id.last_category_label);
					accountLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					accountLabel.setText(getResources().getString(R.string.log_out));
					TypefaceApplier.apply(app, accountLabel);
					categoryContainer.addView(accountView);
					
					View dealView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView dealLabel = (TextView) dealView.findViewById(R.id.last_category_label);
					dealLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					dealLabel.setText(getResources().getString(R.string.category_all_exclusive_products));
					TypefaceApplier.apply(app, dealLabel);
					categoryContainer.addView(dealView);
					
					View fooView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView fooLabel = (TextView) fooView.findViewById(R.id.last_category_label);
					fooLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					fooLabel.setText(getResources().getString(R.string.my_city));
					TypefaceApplier.apply(app, fooLabel);
					categoryContainer.addView(fooView);
					
					View revenueView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView revenueLabel = (TextView) revenueView.findViewById(R.id.last_category_label);
					revenueLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					revenueLabel.setText(getResources().getString(R.string.my_category));
					TypefaceApplier.apply(app, revenueLabel);
					categoryContainer.addView(revenueView);
					
					View galleryView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView galleryLabel = (TextView) galleryView.findViewById(R.id.last_category_label);
					galleryLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					galleryLabel.setText(getResources().getString(R.string.my_region));
					TypefaceApplier.apply(app, galleryLabel);
					categoryContainer.addView(galleryView);
					
					// Each row's listener receives the activity, the submenu title label and that
					// row's own label.
					lctView.setOnClickListener(new SearchResetClickListener(
						NavigationDrawerActivity.this, submenuLabel, lctLabel));
					
					sctView.setOnClickListener(new ClearFiltersClickListener(
						NavigationDrawerActivity.this, submenuLabel, sctLabel));
					
					summaryView.setOnClickListener(new ClearHistoryClickListener(
						NavigationDrawerActivity.this, submenuLabel, summaryLabel));
					
					accountView.setOnClickListener(new LogoutClickListener(
						NavigationDrawerActivity.this, submenuLabel, accountLabel));
					
					dealView.setOnClickListener(new ProfileActionListener(
						NavigationDrawerActivity.this, submenuLabel, dealLabel));
					
					fooView.setOnClickListener(new CityActionListener(
						NavigationDrawerActivity.this, submenuLabel, fooLabel));
					
					revenueView.setOnClickListener(new CategoryActionListener(
						NavigationDrawerActivity.this, submenuLabel, revenueLabel));
					
					galleryView.setOnClickListener(new RegionActionListener(
						NavigationDrawerActivity.this, submenuLabel, galleryLabel));
					
					subMenuLayout.removeAllViews();
					subMenuLayout.addView(subMenuView);
				}
				
				break;
				
			case R.id.menu_more_layout:
				// Same pattern as the offers case, with five rows and a different back listener.
				toggleSubMenu(true);
				Utils.trackDrawerClick(NavigationDrawerActivity.this, 
						moreLabel.getText().toString(), "More");
				
				String title = (String) view.getTag();
				
				if (menuLayout != null) {
					View subMenuView = getLayoutInflater().inflate(R.layout.chid_menu, null, false);
					LinearLayout categoryContainer = (LinearLayout) subMenuView.findViewById(R.id.submenu_items);
					categoryContainer.setVisibility(View.VISIBLE);
					
					categoryContainer.removeAllViews();					
					
					TextView submenuLabel = (TextView) subMenuView.findViewById(R.id.submenu_label);
					if (title != null) {
						submenuLabel.setText(title);
					}
					TypefaceApplier.apply(NavigationDrawerActivity.this, submenuLabel);
					
					RelativeLayout backLayout = (RelativeLayout) subMenuView.findViewById(R.id.submenu_back);
					backLayout.setOnClickListener(new BackToMenuListener(
						NavigationDrawerActivity.this, submenuLabel));
					
					View aboutView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView aboutLabel = (TextView) aboutView.findViewById(R.id.last_category_label);
					aboutLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					aboutLabel.setText(getResources().getString(R.string.about));
					TypefaceApplier.apply(app, aboutLabel);
					categoryContainer.addView(aboutView);
					
					View contactView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView contactLabel = (TextView) contactView.findViewById(R.id.last_category_label);
					contactLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					contactLabel.setText(getResources().getString(R.string.contact_us));
					TypefaceApplier.apply(app, contactLabel);
					categoryContainer.addView(contactView);
					
					View termsView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView termsLabel = (TextView) termsView.findViewById(R.id.last_category_label);
					termsLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					termsLabel.setText(getResources().getString(R.string.terms_conditions));
					TypefaceApplier.apply(app, termsLabel);
					categoryContainer.addView(termsView);
					
					View privacyView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView privacyLabel = (TextView) privacyView.findViewById(R.id.last_category_label);
					privacyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					privacyLabel.setText(getResources().getString(R.string.privacy_policy));
					TypefaceApplier.apply(app, privacyLabel);
					categoryContainer.addView(privacyView);
					
					View faqView = getLayoutInflater().inflate(R.layout.last_category_item, null, false);
					TextView faqLabel = (TextView) faqView.findViewById(R.id.last_category_label);
					faqLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					faqLabel.setText(getResources().getString(R.string.faq_quest));
					TypefaceApplier.apply(app, faqLabel);
					categoryContainer.addView(faqView);
					
					// Each row's label text is stored as its tag. Nothing else in this class reads
					// these tags.
					aboutView.setTag(aboutLabel.getText().toString());
					contactView.setTag(contactLabel.getText().toString());
					termsView.setTag(termsLabel.getText().toString());
					privacyView.setTag(privacyLabel.getText().toString());
					faqView.setTag(faqLabel.getText().toString());
					
					// When isBuyingIqApp is true, only the about and contact rows stay visible.
					if (Utils.isBuyingIqApp((Application) app)) {
						termsView.setVisibility(View.GONE);
						privacyView.setVisibility(View.GONE);
						faqView.setVisibility(View.GONE);
					}
					
					aboutView.setOnClickListener(new AboutUsClickListener(
						NavigationDrawerActivity.this, submenuLabel, aboutLabel));
					contactView.setOnClickListener(new ContactUsClickListener(
						NavigationDrawerActivity.this, submenuLabel, contactLabel));
					termsView.setOnClickListener(new TermsClickListener(
						NavigationDrawerActivity.this, submenuLabel, termsLabel));
					privacyView.setOnClickListener(new PrivacyPolicyClickListener(
						NavigationDrawerActivity.this, submenuLabel, privacyLabel));
					faqView.setOnClickListener(new OfferFaqClickListener(
						NavigationDrawerActivity.this, submenuLabel, faqLabel));
					
					// Replaces any earlier submenu, as in the other builders.
					subMenuLayout.removeAllViews();
					subMenuLayout.addView(subMenuView);
				}
				break;
		}
	}
	
	
	/**
	 * Once creation is complete, syncs the toggle's indicator with the drawer's open or closed
	 * state.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}
	
	
	/**
	 * The header is refreshed before the base class resume, so a sign-in or sign-out made on
	 * another screen shows on return.
	 */
	@Override
	protected void onResume() {
		updateUserInfo();
		super.onResume();
	}
	
	
	/**
	 * Called from onCreate after initDrawer and before the constructor's fragment is shown.
	 */
	protected abstract void setupLayout();
	
	
	/**
	 * The base class's initContent receives the bundle and the container layout; this method makes
	 * no direct super.onCreate call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initContent(savedInstanceState, R.layout.activity_container);
		// Requests permissions before any view setup. The answer arrives later in
		// onRequestPermissionsResult while creation carries on.
		checkPermissions();
		findViewById(R.id.adBanneContainer);
		RelativeLayout footerlayout = (RelativeLayout) findViewById(R.id.footer_ad_layout);
		LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.footer_banner_layout);
		UiHelper.loadAdIfAllowed(NavigationDrawerActivity.this, bannerLayout, 
				"YOUR_AD_UNIT_ID", footerlayout, NavigationDrawerActivity.this);
		ImageView footer_ad_cut = (ImageView) findViewById(R.id.footer_ad_cut);
		// HideLayoutClickListener receives the footer ad layout, so the close icon is tied to that
		// layout.
		footer_ad_cut.setOnClickListener(new HideLayoutClickListener(NavigationDrawerActivity.this, footerlayout));
		// Order matters: the drawer fields must exist before setupLayout, and the fragment comes
		// last, into fragment_container.
		initDrawer();
		setupLayout();
		if (currentFragment != null) {
			showFragment(currentFragment);
		}
		// Rating and promotion prompts are checked only after the screen content is in place.
		UiHelper.checkRateAppPrompt(NavigationDrawerActivity.this);
		UiHelper.checkPromotionDialog(NavigationDrawerActivity.this);
	}
	
	
	/**
	 * The chain stops at the first permission not granted, and every branch makes the same request
	 * for all four permissions. When all four are already granted, nothing is requested.
	 */
	private void checkPermissions() {
		int permissionGetAccounts = ContextCompat.checkSelfPermission(this,
				Manifest.permission.GET_ACCOUNTS);
		
		int permissionReadPhoneState = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE);
		
		int permissionWrite = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		int permissionRead = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		
		if (permissionGetAccounts != PackageManager.PERMISSION_GRANTED) {
			requestMissingPermissions();
		} else if (permissionReadPhoneState != PackageManager.PERMISSION_GRANTED) {
			requestMissingPermissions();
		} else if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
			requestMissingPermissions();
		} else if (permissionRead != PackageManager.PERMISSION_GRANTED) {
			requestMissingPermissions();
		}
	}
	
	
	/**
	 * Sends the whole permissions array with the code that onRequestPermissionsResult matches.
	 */
	private void requestMissingPermissions() {
		ActivityCompat.requestPermissions(NavigationDrawerActivity.this,
                permissions, permissionRequestCode);
	}
	
	
	/**
	 * Each result index corresponds to the permissions array order. The first denial found re-runs
	 * checkPermissions once, which asks for all four again, not only the denied one.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	        int[] grantResults) {
	    // The flag is set before any result is read, so only the first answer can lead to a second
	    // request. Every later answer, including the answer to that second request, is ignored.
	    if (requestCode == permissionRequestCode && !permissionsRetried) {
	        permissionsRetried = true;
	        // Positions 0 to 3 are checked in array order, and the first denial triggers
	        // checkPermissions. An empty result array, which Android gives when the request is
	        // interrupted, does nothing.
	        if (grantResults.length > 0 
	                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
	            checkPermissions();
	        } else if (grantResults.length > 0 
	                && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
	            checkPermissions();
	        } else if (grantResults.length > 0 
	                && grantResults[2] != PackageManager.PERMISSION_GRANTED) {
	            checkPermissions();
	        } else if (grantResults.length > 0 
	                && grantResults[3] != PackageManager.PERMISSION_GRANTED) {
	            checkPermissions();
	        }
	    }
	}
	
	
	/**
	 * Replaces whatever is in fragment_container. A null fragment is ignored, and a failed commit
	 * is printed with currentFragment left unchanged.
	 */
	protected final void showFragment(Fragment fragment) {
		if (fragment != null) {
			try {
				FragmentManager fragmentManager = getSupportFragmentManager();
				
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				
				fragmentTransaction.replace(R.id.fragment_container, fragment);
				
				fragmentTransaction.commit();
				
				this.currentFragment = fragment;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu setup is left to the base class's setupMenu.
		return super.setupMenu(menu, 0);
	}
	
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		if (drawerLayout == null) {
			return super.onPrepareOptionsMenu(menu);
		}
		
		// The search item is hidden while the drawer is open and shown again once it closes.
		// Before initDrawer, only the base handling above runs.
		boolean opened = drawerLayout.isDrawerOpen(drawerPanel);
		
		if (searchEnabled && searchMenuItem != null) {
			searchMenuItem.setVisible(!opened);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		try {
			// Closes the drawer on any child click and returns false, which reports the click as
			// not consumed.
			closeDrawer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
		// The drawer toggle sees the item first. When it consumes the item, true is returned and
		// the switch below is skipped.
		if (drawerToggle == null || !drawerToggle.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
			
				case android.R.id.home:
					try {
						// Home finishes a ShoppingWebViewActivity with a custom transition and
						// acts as back everywhere else. Either way it returns true, even when an
						// exception was printed.
						if (this instanceof ShoppingWebViewActivity) {
							ShoppingWebViewActivity swActivity = (ShoppingWebViewActivity) this; 
							swActivity.finish();
							swActivity.overridePendingTransition(R.anim.in_bottom_to_up, R.anim.out_up_to_bottom);
						} else {
							onBackPressed();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				case R.id.stores_list_menu:
					try {
						// Only ShoppingWebViewActivity can show a stores list; every other screen
						// gets a toast.
						if (this instanceof ShoppingWebViewActivity) {
							ShoppingWebViewActivity swActivity = (ShoppingWebViewActivity) this; 
							swActivity.showStoresList();
						} else {
							UiHelper.showToast(NavigationDrawerActivity.this, "Not applicable for this screen");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				// These cases break rather than return, so the base class's onOptionsItemSelected
				// still runs and its result is returned.
				case R.id.country_menu:
					Utils.openSelectCountry(NavigationDrawerActivity.this, false);
					break;
				case R.id.menu_language:
					new LanguageDialog(NavigationDrawerActivity.this);
					break;
				case R.id.rate_user_menu:
					UiHelper.openPlayStore(NavigationDrawerActivity.this);
					break;

				case R.id.share_menu:
					
					// Each branch appends the store link to an app-specific share string and uses
					// the subject chosen by the same app check.
					if (Utils.isPricedekhoApp((Application) app)) {
						UiHelper.shareText(NavigationDrawerActivity.this, getResources().getString(R.string.share_text) + 
								"https://play.google.com/store/apps/details?id=YOUR_APP_ID", getResources().getString(R.string.app_share_subject));
						
					} else if (Utils.isBuyingIqApp((Application) app)) {
						UiHelper.shareText(NavigationDrawerActivity.this, getResources().getString(R.string.alternate_share_text) + 
								"https://play.google.com/store/apps/details?id=YOUR_APP_ID", getResources().getString(R.string.alternate_share_subject));
						
					} else {
						UiHelper.shareText(NavigationDrawerActivity.this, getResources().getString(R.string.discount_text) + 
								"https://play.google.com/store/apps/details?id=YOUR_APP_ID", getResources().getString(R.string.discount_subject));
					}
					
					break;

				case R.id.action_menu_login:
					Utils.openPreLogin(NavigationDrawerActivity.this, null, null, "");
					break;
					
			}
			
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
}
