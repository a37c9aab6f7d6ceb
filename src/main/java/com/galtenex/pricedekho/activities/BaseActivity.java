/*
 * Shared base for the app's screens. The constructor keeps the screen name and search flag,
 * attachBaseContext fetches the database and font helpers, and initContent sets the container
 * layout and builds the toolbar, which calls the subclass's configureActionBar and wires the
 * search view to its listeners. setupMenu shapes the options menu by login state, screen type and
 * app variant, and onOptionsItemSelected tracks and routes its items. Lifecycle hooks report
 * screen open and close to the tracker and resume or destroy the image loader.
 */
package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.Marker;
import com.galtenex.pricedekho.constants.PaymentConfirmationUrls;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.services.FacebookManager;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PaymentConfirmationUrls, Marker {
	public static boolean sInitialized = false;
	public static int sPreviousIndex = -1;
	public static int sSelectedIndex = -1;
	// Screens opened since start, counted for the rate-app and promotion prompts.
	public static long rateAppScreenCount;
	public static long promotionScreenCount;
	protected PriceDekho app;
	protected String screenName;
	protected Toolbar toolbar;
	protected com.fonts.typeface.util.TypefaceApplier fontHelper;
	private ImageLoader imageLoader;
	protected String contentId;
	protected String linkRewrite;
	protected String metaTitle;
	protected MenuItem searchMenuItem;
	protected DatabaseHandler dbService;
	FacebookManager facebookManager;
	MaterialSearchView searchView;
	/**
	 * When false, setupMenu hides the search menu item.
	 */
	protected boolean searchEnabled;
	protected int retryCount = 0;
	/**
	 * Subclasses clear this to send their own open and close events in place of the plain screen
	 * name.
	 */
	protected boolean trackScreens = true;

	// Reads the stored search suggestions from the AUTO_TEXT table.
	static String[] loadSuggestions(BaseActivity activity) {
		Cursor cursor = activity.dbService.query("SELECT * FROM AUTO_TEXT", new String[0]);
		List<String> list = new ArrayList<>();
		// A null or closed cursor, or one with no rows, gives an empty array; a cursor that is
		// still open is closed either way.
		if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("suggest_text_1")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return list.toArray(new String[list.size()]);
	}

	protected BaseActivity(String screenName, Marker marker, boolean searchEnabled) {
		// These fields are set with the instance. The context helpers follow once the base
		// context is attached. Both happen before onCreate runs.
		this.screenName = screenName;
		this.searchEnabled = searchEnabled;
		facebookManager = new FacebookManager(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		dbService = DatabaseHandler.getInstance(getBaseContext());
		fontHelper = com.fonts.typeface.util.TypefaceApplier.getInstance(getBaseContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed to the static Facebook client's
		// authorizeCallback.
		FacebookManager.facebook.authorizeCallback(requestCode, resultCode, data);
	}

	public final com.fonts.typeface.util.TypefaceApplier getFontHelper() {
		return fontHelper;
	}

	public final ImageLoader getImageLoader() {
		// A new loader is configured when none is held or it is not initialised.
		if (imageLoader == null || !imageLoader.isInited()) {
			// getInstance returns the library's process-wide loader, so after some screen's
			// onDestroy has destroyed it, isInited is false and it is configured again here.
			imageLoader = ImageLoader.getInstance();
			// The disk cache holds 52428800 bytes, that is 50 x 1024 x 1024 or 50 MiB. File names
			// are MD5 hashes of the image URI, LIFO order loads the most recently requested images
			// first, and only one size per image stays in memory.
			ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			imageLoader.init(imageConfig);
		}
		return imageLoader;
	}

	public final String getContentId() {
		return contentId;
	}

	public final String getLinkRewrite() {
		return linkRewrite;
	}

	public final String getMetaTitle() {
		return metaTitle;
	}

	public final String buildUrl(String queryUrl, String userParam, String tokenParam) {
		String url;
		// A known content id wins; otherwise the link rewrite is sent. For example, "…?" with
		// "id_category" and contentId "42" gives "…?id_category=42". The caller supplies the
		// separator.
		if (contentId != null) {
			url = queryUrl + userParam + "=" + contentId;
		} else {
			url = queryUrl + tokenParam + "=" + linkRewrite;
		}
		return url;
	}

	public final String getScreenName() {
		return screenName;
	}

	public final SharedPreferences getPreferences() {
		// app is assigned in initContent, so this needs initContent to have run first.
		return PreferenceManager.getDefaultSharedPreferences(app.getBaseContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected final void initContent(Bundle savedInstanceState, int layoutContentId) {
		super.onCreate(savedInstanceState);
		// app must be set before setupMenu and getPreferences use it, and the container layout
		// must be in place before setupToolbar looks up its views.
		app = (PriceDekho) getApplication();
		setContentView(R.layout.activity_container);
		setupToolbar();
	}

	public final Toolbar getToolbar() {
		return toolbar;
	}

	public final void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setLogo(R.drawable.ic_price_drawer);
			getSupportActionBar().setTitle("");
			try {
				// Reflection reads the Toolbar's private title view to give it the bold typeface
				// tag; any failure, such as the field being absent, is only printed and setup
				// continues.
				Field titleTextField = toolbar.getClass().getDeclaredField("mTitleTextView");
				titleTextField.setAccessible(true);
				TextView titleView = (TextView) titleTextField.get(toolbar);
				titleView.setTag(getResources().getString(R.string.typeface_bold));
				com.fonts.typeface.util.TypefaceApplier.apply(getApplicationContext(), titleView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (getSupportActionBar() != null) {
				// configureActionBar runs only once the toolbar is the support action bar, so
				// subclasses adjust the bar actually shown.
				configureActionBar(getSupportActionBar());
				searchView = (MaterialSearchView) findViewById(R.id.search_view);
				if (searchView != null) {
					searchView.setVoiceSearch(false);
					searchView.setCursorDrawable(R.drawable.custom_cursor);
					searchView.setEllipsize(true);
					// Layouts without a search_view skip this wiring, and setupMenu then hides the
					// search item.
					searchView.setOnQueryTextListener(new SearchQueryListener(this));
					searchView.setOnSearchViewListener(new SearchSuggestionListener(this));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// An open search is closed first, so a second press is needed to leave the screen.
		if (searchView != null && searchView.isSearchOpen())
			searchView.closeSearch();
		else
			super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public final boolean setupMenu(Menu menu, int menuId) {
		// A positive menuId selects that menu resource; zero or a negative value falls back to
		// menu_default.
		if (menuId > 0)
			getMenuInflater().inflate(menuId, menu);
		else
			getMenuInflater().inflate(R.menu.menu_default, menu);
		searchMenuItem = menu.findItem(R.id.action_search);
		if (searchMenuItem != null && searchView != null) {
			searchView.setMenuItem(searchMenuItem);
			if (!searchEnabled)
				searchMenuItem.setVisible(false);
		} else
			searchMenuItem.setVisible(false);
		String userName = AppConfig.getInstance().getUsername();
		MenuItem loginItem = menu.findItem(R.id.action_menu_login);
		MenuItem accountItem = menu.findItem(R.id.action_menu_account);
		MenuItem changePasswordItem = menu.findItem(R.id.action_menu_change_password);
		MenuItem manageNotificationsItem = menu.findItem(R.id.action_menu_manage_subscriptions);
		MenuItem manageWalletItem = menu.findItem(R.id.action_menu_manage_wallet);
		MenuItem addCashItem = menu.findItem(R.id.action_menu_add_cash);
		MenuItem logoutItem = menu.findItem(R.id.action_menu_logout);
		// A non-empty username counts as logged in: login is hidden, the account item's title
		// becomes hi_username_tag formatted with the name, and the account, password,
		// subscription, wallet, cash and logout items show.
		if (userName != null && !userName.isEmpty()) {
			loginItem.setVisible(false);
			accountItem.setTitle(String.format(getResources().getString(R.string.hi_username_tag), userName));
			accountItem.setVisible(true);
			changePasswordItem.setVisible(true);
			manageNotificationsItem.setVisible(true);
			manageWalletItem.setVisible(true);
			addCashItem.setVisible(true);
			logoutItem.setVisible(true);
		} else {
			loginItem.setVisible(true);
			accountItem.setVisible(false);
			changePasswordItem.setVisible(false);
			manageNotificationsItem.setVisible(false);
			manageWalletItem.setVisible(false);
			addCashItem.setVisible(false);
			logoutItem.setVisible(false);
		}
		MenuItem replaceCartItem = menu.findItem(R.id.action_menu_replace_cart);
		// Replace-cart appears only on ShoppingWebViewActivity screens.
		if (this instanceof ShoppingWebViewActivity) {
			replaceCartItem.setVisible(true);
		} else
			replaceCartItem.setVisible(false);
		MenuItem storeHubGuideItem = menu.findItem(R.id.action_menu_help);
		// These variant checks run after the login block and override it: outside the pricedekho
		// variant the account, password, subscription and wallet items are hidden even when logged
		// in, and the help item shows only when neither variant check matches.
		if (Utils.isPricedekhoApp(this.app))
			storeHubGuideItem.setVisible(false);
		else if (Utils.isBuyingIqApp(this.app)) {
			storeHubGuideItem.setVisible(false);
			accountItem.setVisible(false);
			changePasswordItem.setVisible(false);
			manageNotificationsItem.setVisible(false);
			manageWalletItem.setVisible(false);
		} else {
			storeHubGuideItem.setVisible(true);
			accountItem.setVisible(false);
			changePasswordItem.setVisible(false);
			manageNotificationsItem.setVisible(false);
			manageWalletItem.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null && item.getTitle() != null) {
			// Any title whose lowercase text contains "hi" is tracked as "Hi Username"; titles
			// containing the action_menu_login string, or equal to the screen title, are not
			// tracked; all others are tracked by their title.
			if (item.getTitle().toString().toLowerCase().contains("hi"))
				Utils.trackBurgerClick(this, "Hi Username");
			else if (item.getTitle().toString().toLowerCase().contains(getResources().getString(R.string.action_menu_login))
					|| item.getTitle().toString().equalsIgnoreCase(getTitle().toString()))
			{
				// do nothing.
			}
			else
				Utils.trackBurgerClick(this, item.getTitle().toString());
		}
		switch (item.getItemId()) {
			case R.id.action_search:
				break;
			case R.id.action_menu_account:
				// Account and change password both pass 0 to openAccountIfVerified; subscriptions
				// pass 1 and wallet 2.
				Utils.openAccountIfVerified(this, 0);
				break;
			case R.id.action_menu_change_password:
				Utils.openAccountIfVerified(this, 0);
				break;
			case R.id.action_menu_manage_subscriptions:
				Utils.openAccountIfVerified(this, 1);
				break;
			case R.id.action_menu_manage_wallet:
				Utils.openAccountIfVerified(this, 2);
				break;
			case R.id.action_menu_add_cash:
				// Add cash passes 4 in the pricedekho variant; every other variant opens the price
				// cart account instead.
				if (Utils.isPricedekhoApp(this.app))
					Utils.openAccountIfVerified(this, 4);
				else if (Utils.isBuyingIqApp(this.app))
					Utils.openMyAccountPriceCart(this);
				else
					Utils.openMyAccountPriceCart(this);
				break;
			case R.id.action_menu_logout:
				Utils.clearUserSession(this, dbService, facebookManager);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		// Handled items, search included, return true; all others fall through to the superclass.
		return true;
	}

	protected abstract void configureActionBar(ActionBar actionBar);

	@Override
	protected void onResume() {
		// Rebuilding the menu on each resume keeps its items in step with the current login state.
		invalidateOptionsMenu();
		if (trackScreens)
			TrackerUtil.trackScreenOpen(this, screenName);
		super.onResume();
		// Failures are ignored; the field stays null until getImageLoader is first called.
		try {
			imageLoader.resume();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		try {
			System.gc();
		} catch (Exception e) {
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Paired with the open event in onResume; both are skipped when trackScreens is false.
		if (trackScreens)
			TrackerUtil.trackScreenClose(this, screenName);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// destroy acts on the shared loader, so the next getImageLoader call from any screen
			// configures it again; failures, such as a null field, are ignored.
			imageLoader.destroy();
		} catch (Exception e) {
		}
	}
}
