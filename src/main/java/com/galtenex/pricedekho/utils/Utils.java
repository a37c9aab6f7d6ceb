package com.galtenex.pricedekho.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.AllCategoryOffersActivity;
import com.galtenex.pricedekho.activities.AllOffersActivity;
import com.galtenex.pricedekho.activities.AllStoreOffersActivity;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.CompareActivity;
import com.galtenex.pricedekho.activities.ExclusiveProductsActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.HotOffersActivity;
import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.NavigationDrawerActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.OffersHomeActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SearchResultActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.activities.StoreRateCardActivity;
import com.galtenex.pricedekho.activities.WebViewScreenActivity;
import com.galtenex.pricedekho.constants.PaymentConfirmationUrls;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.services.FacebookManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Utils {


	/**
	 * Shared across all callers and activities, so at most one user-verification request is alive
	 * at any time.
	 */
	private static AsyncTask<String, Void, String> verifiedStatusTask;
	/**
	 * Shared across all callers. It holds the last cart-detail submission, and a new one is
	 * started only after this one has finished.
	 */
	private static AsyncTask<String, Void, String> transactionTask;
	/**
	 * Do not allow objects creation for this utility class
	 */
	private Utils(){

	}

	/**
	 * 
	 * @return true if running as the main app flavour
	 */
	public static boolean isPricedekhoApp(Application application) {
		// The package name is compared case-insensitively. Each flavour check returns true only
		// for its own package.
		if(application.getBaseContext().getPackageName().equalsIgnoreCase("com.example.shopcompare"))
			return true;
		return false;
	}

	/**
	 * 
	 * @return true if running as the cart app flavour
	 */
	public static boolean isPriceCartApp(Application application) {
		if(application.getBaseContext().getPackageName().equalsIgnoreCase("com.example.dealbasket"))
			return true;
		return false;
	}

	/**
	 * 
	 * @return true if running as the third app flavour
	 */
	public static boolean isBuyingIqApp(Application application) {
		if(application.getBaseContext().getPackageName().equalsIgnoreCase("com.example.buyadvisor"))
			return true;
		return false;
	}
	
	
	/**
	 * 
	 * This function checks whether user is connected to the internet or not
	 * @param context
	 * @return true if user is connected
	 */
	public static boolean isNetworkConnected(Context context) {

		boolean isConnected = false;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo can return null with no network, so it is checked before
		// isConnected.
		if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
			isConnected = true;
		} else {
			// Showing a toast is a side effect of the check. This needs a thread with a Looper,
			// normally the UI thread.
			Toast.makeText(context, "Please check your network connection.", Toast.LENGTH_LONG).show();
		}

		return isConnected;
	}


	/**
	 * 
	 * This function format query by escaping ' with ''
	 * @param format
	 * @param args
	 * @return formatted query
	 */
	public static String formatSql(String format, Object... args) {

		// Every String argument has each single quote doubled so it can sit inside a quoted SQL
		// literal, for example O'Neil becomes O''Neil. Null arguments become empty strings. The
		// args array is rewritten in place, so a caller passing an array sees the changed values.
		// With no args, the format is returned untouched and never goes through String.format, so
		// a literal %% stays as two characters.
		if(format != null && args.length > 0){
			for (int i = 0; i < args.length; i++) {
				if(args[i] != null){
					if(args[i] instanceof String){
						if(args[i].toString().indexOf("'") != -1){
							args[i] = args[i].toString().replaceAll("'", "''");
						}
					}
				} else {
					args[i] = "";
				}
			}
			format = String.format(format, args);
		}
		return format;
	}

	/**
	 * 
	 * This function parse JSON with invalid json handling 
	 * @param jsonData
	 * @param type
	 * @return parsed response
	 */
	public static <T extends Object> T parseJson(String jsonData, Class<T> type) {
		T ret = null;
		try {
			Gson gson = new GsonBuilder().create();
			JsonReader reader = new JsonReader(new StringReader(jsonData));
			// Lenient mode accepts JSON that strict parsing rejects, such as unquoted names or
			// single-quoted strings.
			reader.setLenient(true);
			ret = gson.fromJson(reader, type);
		} catch (Throwable e) {
			Log.e("Utils", "Exception in JSON Parsing: " + e.getMessage());
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 
	 * This function fetches JSON data form url
	 * @param url
	 * @return JSON string
	 */
	public static String fetchUrlContent(String url) {
		StringBuilder jsonData = new StringBuilder();

		if (url != null && !url.isEmpty()) {
			System.out.println("json url get append ---  " + url);
			try {
				String httpData = null;

				URL serverApi = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) serverApi.openConnection();
				try {
					// Only the connection attempt is limited to 10 seconds. Reading the body uses the
					// connection's default read timeout.
					connection.setConnectTimeout(10000); // 10 seconds

					// A non-200 status leaves the builder empty, so the caller gets "" rather than
					// null. readLine strips line breaks, so multi-line bodies are joined with nothing
					// in between.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()), 8192);
						try {
							while ((httpData = reader.readLine()) != null) {
								jsonData.append(httpData);
							}
						} finally {
							reader.close();
						}
					}
				} finally {
					connection.disconnect();
				}

			} catch (Throwable e) {
				Log.e("Utils", "JSON Error: " + e.getMessage());
			}
		}

		return jsonData.toString();
	}

	/**
	 * 
	 * This function fetches api JSON data form url
	 * @param url
	 * @return JSON string
	 */
	public static String fetchApiJson(String url) {
		// In the cart flavour, the current country's API base URL is put before url; the callers
		// write complete URLs, so the countries' base URL is empty.
		if (isPriceCartApp((Application)PriceDekho.instance)){
			url = CountryConfig.getInstance().getApiBaseUrl() + url;
		}

		return fetchUrlContent(url);
	}

	/**
	 * 
	 * This function posts form parameters to url and returns the response
	 * @param url
	 * @param params
	 * @return JSON string
	 */
	public static String postApiForm(String url, List<NameValuePair> params) {
		String jsonData = null;
		// In the cart flavour, the current country's API base URL is put before url; the callers
		// write complete URLs, so the countries' base URL is empty.
		if (isPriceCartApp((Application)PriceDekho.instance)){
			url = CountryConfig.getInstance().getApiBaseUrl() + url;
		}
		System.out.println("json url post --" + url);
		if (url != null && !url.isEmpty()) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			try {
				// Parameters are sent URL-encoded in the POST body. Any failure is logged and null
				// is returned, unlike the GET helpers, which return "".
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				jsonData = EntityUtils.toString(httpEntity);
			} catch (Throwable e) {
				Log.e("Utils", "JSON Error: " + e.getMessage());
			}
		}
		return jsonData;
	}

	/**
	 * 
	 * This function redirect user to homepage
	 * @param srcCtx
	 */
	public static void openHome(Activity srcCtx) {
		Intent intent = new Intent(srcCtx, HomeActivity.class);
		// CLEAR_TOP brings an existing HomeActivity forward and removes the activities above it.
		// finish then drops the caller as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The event time is stamped just before navigation so the next tracked event measures from
		// this point.
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		srcCtx.finish();
	}

	/**
	 * 
	 * This function change product details screen
	 * @param srcCtx
	 * @param product, isModel
	 */
	public static void openProductDetails(Context srcCtx, Entity product, boolean isModel) {

		// track event before opening to get the timing
		Product prod = (Product)product;
		// srcCtx must be a BaseActivity and product a Product, or these casts throw.
		TrackerUtil.trackEvent("productClicked", Utils.toParamMap(
				"pageType", ((BaseActivity)srcCtx).getScreenName()
				,"category", prod.getCategoryName()
				,"brand", prod.getBrand()
				,"product", prod.getName()
				,"price", Long.toString(prod.getPrice())
				));

		Intent intent = new Intent(srcCtx, ProductDetailsActivity.class);
		intent.putExtra("pageContentId", Long.toString(product.getId()));
		intent.putExtra("pageObject", product);
		intent.putExtra("isModel", isModel);
		// CLEAR_TOP reuses an existing details screen in the stack and removes anything above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function change product details screen by product ID
	 * @param srcCtx
	 * @param pageContentId, isModel
	 */
	public static void openProductDetailsById(Context srcCtx, String pageContentId, boolean isModel) {
		
		Intent intent = new Intent(srcCtx, ProductDetailsActivity.class);
		intent.putExtra("pageContentId", pageContentId);
		intent.putExtra("isModel", isModel);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens intent url in browser and external app if applicable
	 * @param srcCtx
	 * @param url
	 */
	public static void openUrl(Context srcCtx, String url) {
		// check url not empty 
		if (url != null && !url.isEmpty()) {
			// if own site url, start intent, otherwise open direct in browser
			if(!url.contains("redirect.shopcompare.example") && url.contains("shopcompare.example")) {
				Intent intent = new Intent(srcCtx, IntentFilterActivity.class);
				intent.setData(Uri.parse(url));
				srcCtx.startActivity(intent);
			} else {
				UiHelper.openUrlInBrowser(srcCtx, url);
			}
		}
	}

	/**
	 * 
	 * This function change compare screen
	 * @param srcCtx
	 * @param leftProduct
	 * @param rightProduct
	 */
	public static void openCompare(Context srcCtx, Product leftProduct, Product rightProduct) {

		// track action for analytics
		TrackerUtil.trackPage("compare", ((BaseActivity)srcCtx).getScreenName()
				, leftProduct.getCategoryName(), null, "compareIds", leftProduct.getId()+", "+rightProduct.getId()
				, "compareNames", leftProduct.getName()+", "+rightProduct.getName());

		Intent intent = new Intent(srcCtx, CompareActivity.class);
		intent.putExtra("compareProdLeftId", Long.toString(leftProduct.getId()));
		intent.putExtra("compareProdRightId", Long.toString(rightProduct.getId()));
		intent.putExtra("compareProdLeft", leftProduct);
		intent.putExtra("compareProdRight", rightProduct);
		// CLEAR_TOP reuses an existing compare screen in the stack and removes anything above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens category and products within category
	 * @param srcCtx
	 * @param category
	 * @param strToSearch
	 * @param fromDrawer
	 */
	public static void openCategory(Context srcCtx, VCategory category, String strToSearch, boolean fromDrawer) {
		openCategoryWithFilters(srcCtx, category, strToSearch, fromDrawer, null, null);
	}

	/**
	 * 
	 * This function opens category and products with filters applied for category
	 * @param srcCtx
	 * @param category
	 * @param strToSearch
	 * @param fromDrawer
	 * @param filterString
	 * @param sortBy
	 */
	public static void openCategoryWithFilters(Context srcCtx, VCategory category
			, String strToSearch, boolean fromDrawer, String filterString, String sortBy) {

		if (category != null) {
			// track event
			String pageType = resolvePageType(((BaseActivity)srcCtx).getScreenName(), srcCtx);
			TrackerUtil.trackPage("categoryClicked", fromDrawer ? pageType+"_Drawer" : pageType
					, (category != null ? category.getName() : null)
					, (category != null && category.getType() != null ? category.getType().getName() : null)
					, null, null
					, "searchString", strToSearch);

			Intent intent = new Intent(srcCtx, ProductsActivity.class);
			intent.putExtra("pageContentId", Long.toString(category.getId()));
			intent.putExtra("pageLinkRewrite", category.getLinkRewrite());
			intent.putExtra("category", category);
			intent.putExtra("pageLinkName", category.getName());

			if (strToSearch != null) {
				intent.putExtra("txtToSearch", strToSearch);
			}

			if (filterString !=null ) {
				intent.putExtra("pageFilters", filterString);
			}

			if (sortBy != null) {
				intent.putExtra("pageSortBy", sortBy);
			}

			TrackerUtil.lastEventTime = System.currentTimeMillis();
			srcCtx.startActivity(intent);
		}
	}

	/**
	 * 
	 * This function open offers home screen with categories 
	 * @param srcCtx
	 */
	public static void openOffersHome(Context srcCtx) {

		Intent intent = new Intent(srcCtx, OffersHomeActivity.class);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens all store offers with filters if any for page
	 * @param srcCtx
	 * @param filterString
	 */
	public static void openAllStoreOffers(Context srcCtx, String filterString) {
		Intent intent = new Intent(srcCtx, AllStoreOffersActivity.class);
		intent.putExtra("pageFilters", filterString);
		srcCtx.startActivity(intent);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens all offers with filters if any for offers page
	 * @param srcCtx
	 * @param filterString
	 */
	public static void openAllOffers(Context srcCtx, String filterString) {
		Intent intent = new Intent(srcCtx, AllOffersActivity.class);
		intent.putExtra("pageFilters", filterString);
		srcCtx.startActivity(intent);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens rate card of store for each category or supplier, even in case of exclusive offers
	 * @param srcCtx
	 * @param offer
	 */
	public static void openStoreRateCard(Context srcCtx, Offer offer) {
		Intent intent = new Intent(srcCtx, StoreRateCardActivity.class);
		intent.putExtra("offerObject", offer);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter_up, R.anim.exit_none);
	}

	/**
	 * 
	 * This function opens offer details
	 * @param srcCtx
	 * @param offer
	 */
	public static void openOfferDetail(Context srcCtx, Offer offer) {

		//track event
		TrackerUtil.trackEvent("offerDetailClicked", Utils.toParamMap(
				"pageType", ((BaseActivity)srcCtx).getScreenName()
				,"storeName", offer.getStoreName()
				,"offerTitle", offer.getTitle()
				,"offerType", offer.getType()
				,"cashBackDesc", (offer.getCashbackDesc() != null && !offer.getCashbackDesc().equals("") ? "Cashback" : "Exclusive")
				));

		Intent intent = new Intent(srcCtx, OfferInfoDetailActivity.class);
		intent.putExtra("offerObject", offer);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens category offers list
	 * @param srcCtx
	 */
	public static void openAllCategoryOffers(Context srcCtx) {
		Intent intent = new Intent(srcCtx, AllCategoryOffersActivity.class);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens exlusive products from retail partners
	 * @param srcCtx
	 */
	public static void openExclusiveProducts(Context srcCtx) {
		Intent intent = new Intent(srcCtx, ExclusiveProductsActivity.class);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens hot deals products
	 * @param srcCtx
	 */
	public static void openHotOffers(Context srcCtx) {
		Intent intent = new Intent(srcCtx, HotOffersActivity.class);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * 
	 * This function opens pre-login flow
	 * @param srcCtx
	 * @param paramOffer
	 * @param supplier
	 * @param affiliateUrl
	 */
	public static void openPreLogin(Context srcCtx, Offer paramOffer, Supplier supplier, String affiliateUrl) {
		Intent intent = new Intent(srcCtx, PreLoginScreenActivity.class);
		intent.putExtra("offerObject", paramOffer);
		intent.putExtra("supplierObject", supplier);
		intent.putExtra("promoCode", affiliateUrl);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
	}
	
	/**
	 * 
	 * This function opens sign-in flow
	 * @param srcCtx
	 * @param paramOffer
	 * @param supplier
	 * @param affiliateUrl
	 */
	public static void openSignInSignUp(Context srcCtx, Offer paramOffer, Supplier supplier, String affiliateUrl) {
		Intent intent = new Intent(srcCtx, SignInSignUpActivity.class);
		intent.putExtra("offerObject", paramOffer);
		intent.putExtra("supplierObject", supplier);
		intent.putExtra("promoCode", affiliateUrl);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		// The caller is finished, so the sign-in screen replaces it on the back stack.
		srcCtx.startActivity(intent);
		((Activity)srcCtx).finish();
	}

	/**
	 * 
	 * This function opens user Profile screen for the cart app flavour
	 * @param srcCtx
	 */
	public static void openMyAccountPriceCart(BaseActivity srcCtx) {

		Intent intent = new Intent(srcCtx, MyAccountPriceCartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		srcCtx.startActivity(intent);
	}

	/**
	 * 
	 * This function opens user Profile screen
	 * @param srcCtx
	 * @param tabIndex
	 * @param cartIndex
	 */
	static void openMyAccount(BaseActivity srcCtx, int tabIndex, int cartIndex) {

		Intent intent = new Intent(srcCtx, MyAccountActivity.class);
		intent.putExtra("profileTab", tabIndex);
		intent.putExtra("profileSubTab", cartIndex);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
	}

	/**
	 * 
	 * check if user verified or not and open user account
	 * @param srcCtx
	 * @param tabIndex
	 */
	public static void openAccountIfVerified(BaseActivity srcCtx, int tabIndex) {
		if (Utils.isVerified(srcCtx)) {
			openMyAccount(srcCtx, tabIndex, 0);
		} else {
			// A new verification task is built only when none exists or the previous one has
			// finished. While one is still in flight, that task and the tabIndex it was built with
			// are kept, so a second tap does not change which tab opens.
			if (Utils.verifiedStatusTask == null || Utils.verifiedStatusTask.getStatus() == AsyncTask.Status.FINISHED ) {
				Utils.verifiedStatusTask = new VerificationTask(srcCtx, tabIndex, 0);
			}
			// This guard keeps a running task from being executed again, which would throw. A tap
			// made while a check is in progress does not start a second request.
			if(verifiedStatusTask.getStatus() != AsyncTask.Status.RUNNING) {
				Utils.verifiedStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { srcCtx != null ?
						"https://api.shopcompare.example/WebService/GetUserVerifiedStatus?" + Utils.buildApiParams(srcCtx.getScreenName()
								, null, AppConfig.getInstance(),
								"user_token", Utils.getUserToken(srcCtx))
								: null
				});
			}
		}
	}

	/**
	 * 
	 * This function resolves page type from a page type in case of a page having more than 1 page type
	 * @param pageType
	 * @param ctx
	 * @return resolved page type
	 */
	public static String resolvePageType(String pageType, Context ctx) {
		// "VCG" page type is reported as Home
		if("VCG".equals(pageType))
			return "Home";

		return ((BaseActivity)ctx).getScreenName();
	}

	/**
	 * 
	 * This function opens on-road price page in web view
	 * @param srcCtx
	 * @param product
	 * @param cityWisePrice
	 */
	public static void openOnRoadPrice(Context srcCtx, Product product, CityWisePrice cityWisePrice) {

		// track action for analytics
		TrackerUtil.trackEvent("onRoadPrice", Utils.toParamMap(
				"pageType", ((BaseActivity)srcCtx).getScreenName()
				,"product", product.getName()
				,"category", product.getCategoryName()
				,"brand", product.getBrand()
				,"city", (cityWisePrice != null ? cityWisePrice.getName() : null)
				));

		Intent intent = new Intent(srcCtx, WebViewScreenActivity.class);
		// A city-specific price link takes priority over the product's generic price URL. With
		// neither, the web view is started without a link.
		if(cityWisePrice != null) {
			intent.putExtra("pageLinkUrl", cityWisePrice.getLinkUrl());
		} else if(product!= null){
			intent.putExtra("pageLinkUrl", product.getPriceUrl());
		}
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
	}

	/**
	 * 
	 * This function open web page internally
	 * @param srcCtx
	 * @param webUrl
	 * @param screenTitle
	 */
	public static void openWebViewScreen(Context srcCtx, String webUrl, String screenTitle) {

		Intent intent = new Intent(srcCtx, WebViewScreenActivity.class);
		intent.putExtra("pageLinkUrl", webUrl);
		intent.putExtra("pageLinkName", screenTitle);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
		((Activity)srcCtx).overridePendingTransition(R.anim.enter_up, R.anim.exit_none);
	}

	/**
	 * 
	 * This function opens search results screen
	 * @param srcCtx
	 * @param query
	 */
	public static void openSearchResults(Context srcCtx, String query) {
		Intent intent = new Intent(srcCtx, SearchResultActivity.class);
		intent.setAction(Intent.ACTION_SEARCH);
		intent.putExtra("query", query);
		TrackerUtil.lastEventTime = System.currentTimeMillis();
		srcCtx.startActivity(intent);
	}

	/**
	 * 
	 * This function finds entity in list of entities by name
	 * @param list
	 * @param name
	 * @return entity with passed name from a list
	 */
	public static Entity findEntityByName(List<? extends Entity> list, String name) {

		if(list != null && name != null){
			for(Entity e : list) {
				// The first exact, case-sensitive name match wins. Every element must have a
				// non-null name.
				if(e.getName().equals(name)) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * This function converts variable parameters into map
	 * @param params list of token values pair of strings
	 * @return map of parameters
	 */
	public static Map<String, String> toParamMap(String... params) {

		Map<String, String> paramMap = new HashMap<String, String>();
		// An odd number of arguments yields an empty map rather than a shifted one. Pairs with a
		// null name or value are dropped, so ("a","1","b",null) gives {a=1}. A repeated name keeps
		// its last value.
		if (params.length%2 == 0) {
			for (int index = 0; index < params.length; index++) {
				// The index is advanced here and again by the loop header, so each iteration reads
				// one name and the value after it.
				String token = params[index++];
				String value = params[index];
				if (token != null && value != null)
					paramMap.put(token, value);
			}
		}
		return paramMap;
	}

	/**
	 * 
	 * This function builds complete api params string
	 * @param pageKey
	 * @param eventKey
	 * @param appConfig
	 * @param otherParams
	 * @return full api params string
	 */
	public static String buildApiParams(String pageKey, String eventKey, AppConfig appConfig, String... otherParams) {
		return buildApiParamsFull(pageKey, eventKey, appConfig, -1, -1, -1, otherParams);
	}

	/**
	 * 
	 * This function builds complete api params string
	 * @param pageKey
	 * @param eventKey
	 * @param appConfig
	 * @param startIndex
	 * @param otherParams
	 * @return full api params string
	 */
	public static String buildApiParamsWithOffset(String pageKey, String eventKey, AppConfig appConfig
			, int startIndex, String... otherParams) {
		return buildApiParamsFull(pageKey, eventKey, appConfig, startIndex, -1, -1, otherParams);
	}

	/**
	 * 
	 * This function builds complete api params string
	 * @param pageKey
	 * @param eventKey
	 * @param appConfig
	 * @param minPrice
	 * @param maxPrice
	 * @param otherParams
	 * @return full api params string
	 */
	public static String buildApiParamsWithRange(String pageKey, String eventKey, AppConfig appConfig
			, int minPrice, int maxPrice, String... otherParams) {
		return buildApiParamsFull(pageKey, eventKey, appConfig, -1, minPrice, maxPrice, otherParams);
	}

	/**
	 * 
	 * This function builds complete api params string
	 * @param pageKey
	 * @param eventKey
	 * @param appConfig
	 * @param docOffset
	 * @param minPrice
	 * @param maxPrice
	 * @param otherParams
	 * @return full api params string
	 */
	public static String buildApiParamsFull(String pageKey, String eventKey, AppConfig appConfig
			, int docOffset, int minPrice, int maxPrice, String... otherParams) {
		StringBuilder apiParams = new StringBuilder();

		// The trailing arguments are read as name, value pairs. An odd count drops all of them,
		// and a pair with a null name or value is skipped. Values are appended as given, with no
		// URL encoding. Each pair starts with "&", so when any pair is present the result begins
		// with "&".
		if (otherParams != null && otherParams.length%2 == 0) {
			for (int index = 0; index < otherParams.length; index++) {
				// The index is advanced here and again by the loop header, so each iteration
				// consumes one name and one value.
				String token = otherParams[index++];
				String value = otherParams[index];
				if (token != null && value != null)
					apiParams.append("&"+token+"="+value);
			}
		}

		// Paging always asks for 10 items starting at docOffset. An offset of 20 gives
		// "&start=20&end=10". A negative offset, which the wrappers pass as -1, leaves paging out.
		if (docOffset >= 0) {
			apiParams.append("&start=" + docOffset);
			apiParams.append("&end=10");
		}

		// Negative bounds mean no limit. The -1 passed by the wrappers omits them, while 0 is sent
		// as a real bound.
		if (minPrice >= 0) {
			apiParams.append("&min_price=" + minPrice);
		}

		if (maxPrice >= 0) {
			apiParams.append("&max_price=" + maxPrice);
		}

		String temp = null;

		if (appConfig != null) {
			// A separator is added only when something was already appended, so the config block
			// never starts with "&" on its own. For example, only page key "home" with country
			// "xx" and language "en" gives
			// "country_code=xx&language=en&resource_type=android&medium=pd&page_key=home".
			if (apiParams.length() > 0) {
				apiParams.append("&");
			}
			apiParams.append("country_code=" + appConfig.getCountryCode());
			apiParams.append("&language=" + appConfig.getLanguage());
			apiParams.append("&resource_type=android");
			apiParams.append("&medium=pd");
			// The token is sent only when the config holds one. A null token leaves the parameter
			// out rather than sending "null".
			if ((temp = appConfig.getToken()) != null) {
				apiParams.append("&token=" + temp);
			}
		}

		// Page and event keys always go last and are skipped when empty. With a null appConfig and
		// no other parameters, the result is just "&page_key=..." with a leading "&".
		if (pageKey != null && pageKey.length() > 0) {
			apiParams.append("&page_key=" + pageKey);
		}

		if (eventKey != null && eventKey.length() > 0) {
			apiParams.append("&event_key=" + eventKey);
		}

		return apiParams.toString();
	}

	/**
	 * 
	 * This function return category from category cursor object
	 * @param cursor
	 * @return category, or null if the cursor is null or closed
	 */
	public static VCategory categoryFromCursor(Cursor cursor) {

		VCategory ret = null;
		// The cursor must already be positioned on a row. A missing column makes getColumnIndex
		// return -1 and the getter throw. That is caught and logged, and the partly filled object
		// is still returned.
		if (cursor != null && !cursor.isClosed()) {
			ret = new VCategory();
			try {
				ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				ret.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				ret.setParentId(cursor.getLong(cursor.getColumnIndex("PARENT_ID")));
				ret.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
				ret.setLinkRewrite(cursor.getString(cursor.getColumnIndex("LINK_REWRITE")));
				ret.setFilterLinkRewrite(cursor.getString(cursor.getColumnIndex("FILTERS")));
				ret.setImageUrl(cursor.getString(cursor.getColumnIndex("IMG_URL")));
				ret.setItemCount(cursor.getInt(cursor.getColumnIndex("ITEM_COUNT")));
				ret.setVersion(cursor.getString(cursor.getColumnIndex("IMAGE_VERSION")));
			} catch (Throwable e) {
				Log.e("Utils", e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * 
	 * This function finds category by link rewrite from categories from database
	 * @param activity
	 * @param linkRewrite
	 * @param dbHandler
	 * @return matching category, or null if none found
	 */
	public static VCategory findCategoryByLinkRewrite(BaseActivity activity, String linkRewrite, DatabaseHandler dbHandler) {

		if (linkRewrite != null) {
			String query = "";
			String[] queryArgs;

			// Other flavours match on language and link rewrite only. The cart flavour also limits
			// the match to the current country's categories.
			if (Utils.isPriceCartApp((PriceDekho)activity.getApplicationContext()) == false) {

				query = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = "
						+ Utils.getCurrentLangId(activity)
						+ " AND LINK_REWRITE LIKE ?";
				queryArgs = new String[] { linkRewrite };
			} else {
				query = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = "
						+ Utils.getCurrentLangId(activity)
						+ " AND LINK_REWRITE LIKE ? AND C.COUNTRY_ISO_CODE = ?";
				String countryCode = AppConfig.getInstance().getCountryCode();
				// A null country code is replaced with an empty string because SQLite bind
				// arguments cannot be null.
				queryArgs = new String[] { linkRewrite, countryCode != null ? countryCode : "" };
			}

			Cursor dbCursor = dbHandler.query(query, queryArgs);
			try {
				// Only the first matching row is used.
				if (dbCursor != null && dbCursor.moveToFirst()) {
					return categoryFromCursor(dbCursor);
				}
			} finally {
				if (dbCursor != null) {
					dbCursor.close();
				}
			}

			Log.e("Utils", "No Result found: ");
		}

		return null;
	}

	/**
	 * 
	 * This function converts string into capitalize words
	 * @param input
	 * @return input with each word capitalized, or null for null input
	 */
	@SuppressLint("DefaultLocale")
	public static String capitalizeWords(String input) {

		if (input == null) {
			return null;
		} else {
			StringBuffer result = new StringBuffer();

			// \b followed by a letter starts each word, and CASE_INSENSITIVE lets [a-z] match
			// capitals too. Only ASCII letters are changed. "hELLO wORLD" becomes "Hello World"
			// and "o'neil" becomes "O'Neil", while "4g" stays as is because no word boundary sits
			// before the g.
			String regex = "(\\b[a-z])([a-z]*)";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			while (matcher.find())
				matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());

			// Text after the last match, such as trailing punctuation, is copied back unchanged.
			matcher.appendTail(result);

			return result.toString();
		}
	}

	/**
	 * 
	 * This function increments counter stored in shared preferences
	 * @param preferences
	 * @param tagPref
	 */
	public static void incrementLongPref(SharedPreferences preferences, String tagPref) {

		try {
			// A missing counter starts at 0, so the first call stores 1.
			long nCount = preferences.getLong(tagPref, 0) + 1;
			preferences.edit().putLong(tagPref, nCount).commit();
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}
	}

	/**
	 * 
	 * This function creates default image downloading options
	 * @return options
	 */
	public static DisplayImageOptions defaultImageOptions() {
		return new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	}

	/**
	 * 
	 * This function creates image downloading options with placeholder images
	 * @return options
	 */
	public static DisplayImageOptions defaultImageOptionsWithPlaceholder() {
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_thumb)
			.showImageForEmptyUri(R.drawable.default_thumb)
			.showImageOnFail(R.drawable.default_thumb)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	}

	/**
	 * 
	 * This function appends + character after each item in a unique set of strings
	 * @param strSet
	 * @return joined strings
	 */
	public static String joinWithPlus(Set<String> strSet) {
		// The result follows the set's iteration order, so {a, b} gives "a+b", and an empty set
		// gives "".
		String delimStr = "";
		for (String item : strSet) {
			delimStr += item + "+";
		}

		// remove last delimiter
		return !delimStr.equals("") ? delimStr.substring(0, delimStr.length()-1) : delimStr;
	}

	/**
	 * 
	 * This function removes all dots (.) except first one before float (decimal number)
	 * @param floatStr
	 * @return fixed string without extra dots
	 */
	public static String removeExtraDots(String floatStr) {
		// "1.2.3" becomes "1.23". With zero or one dot, indexOf equals lastIndexOf and the string
		// is returned unchanged.
		int firstDotIdx = floatStr.indexOf(".");

		// remove extra . after converting to a number except first one
		if(firstDotIdx != floatStr.lastIndexOf(".")) {
			floatStr = floatStr.substring(0, firstDotIdx+1) + floatStr.substring(firstDotIdx+1).replace(".", "");
		}
		return floatStr;
	}

	/**
	 * 
	 * This function joins name of specified call category array with delimeter
	 * @param arrList
	 * @return joined category names with delimeter
	 */
	public static String joinCategoryNames(List<VCategory> arrList) {
		// Null items are skipped and the trailing ", " is kept, so [A, B] gives "A, B, ". A null
		// or empty list gives "".
		String delimStr = "";
		if (arrList != null) {
			for (VCategory item : arrList) {
				if (item != null) {
					delimStr += item.getName() + ", ";
				}
			}
		}

		return delimStr;
	}

	/**
	 * 
	 * This function joins name of specified feature group array with delimeter
	 * @param arrList
	 * @return joined feature group names with delimeter
	 */
	public static String joinFeatureGroupNames(List<FeatureGroup> arrList) {
		String delimStr = "";
		if (arrList != null) {
			for (FeatureGroup item : arrList) {
				if (item != null) {
					delimStr += item.getName() + ", ";
				}
			}
		}

		return delimStr;
	}

	/**
	 * 
	 * This function adds common set of parameters to all API calls
	 * @param pairs
	 * @return list of name-value parameters
	 */
	private static List<NameValuePair> addCommonParams(List<NameValuePair> pairs) {
		// Common parameters are appended after the request-specific ones and read from AppConfig
		// at call time. The passed list is changed in place and also returned.
		pairs.add(new BasicNameValuePair("token", AppConfig.getInstance().getToken()));
		pairs.add(new BasicNameValuePair("country_code", AppConfig.getInstance().getCountryCode()));
		pairs.add(new BasicNameValuePair("language", AppConfig.getInstance().getLanguage()));
		pairs.add(new BasicNameValuePair("resource_type", "android"));
		pairs.add(new BasicNameValuePair("medium", "pd"));

		return pairs;
	}

	/**
	 * 
	 * This function builds email parameter for APIs 
	 * @param email
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildEmailParams(String email) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("email", email));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters with the user token
	 * @param userToken
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildUserTokenParams(String userToken) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("user_token", userToken));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters with email and promo code
	 * @param email
	 * @param promoCode
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildEmailPromoParams(String email, String promoCode) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("email", email));
		pairs.add(new BasicNameValuePair("promocode", promoCode));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for login
	 * @param email
	 * @param password
	 * @param promoCode
	 * @param offerId
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildLoginParams(String email, String password, String promoCode, String offerId) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("email", email));
		pairs.add(new BasicNameValuePair("password", password));
		pairs.add(new BasicNameValuePair("promocode", promoCode));
		pairs.add(new BasicNameValuePair("id_offer", offerId));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for sign up
	 * @param email
	 * @param password
	 * @param source
	 * @param userId
	 * @param promoCode
	 * @param offerId
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildSignUpParams(String email, String password, String source, String userId, String promoCode, String offerId) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("email", email));
		pairs.add(new BasicNameValuePair("password", password));
		pairs.add(new BasicNameValuePair("source", source));
		pairs.add(new BasicNameValuePair("u_id", userId));
		pairs.add(new BasicNameValuePair("promocode", promoCode));
		pairs.add(new BasicNameValuePair("id_offer", offerId));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for save profile
	 * @param activity
	 * @param userName
	 * @param secondaryEmail
	 * @param mobileNumber
	 * @param address
	 * @param state
	 * @param pincode
	 * @param isNewsletterEmail
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildProfileParams(BaseActivity activity, String userName, String secondaryEmail, String mobileNumber,  String address, String state, String pincode, String isNewsletterEmail) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("user_name", userName));
		pairs.add(new BasicNameValuePair("secondary_email", secondaryEmail));
		pairs.add(new BasicNameValuePair("mobile_number", mobileNumber));
		pairs.add(new BasicNameValuePair("address", address));
		pairs.add(new BasicNameValuePair("state", state));
		pairs.add(new BasicNameValuePair("pincode", pincode));
		pairs.add(new BasicNameValuePair("is_newsletter_email", isNewsletterEmail));
		// This is an empty string when the user is signed out.
		pairs.add(new BasicNameValuePair("user_token", Utils.getUserToken(activity)));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for save transaction
	 * 
	 * @param activity
	 *            the activity
	 * @param transactionDate
	 *            the transaction date
	 * @param SupplierId
	 *            the supplier id
	 * @param desiredProduct
	 *            the desired product
	 * @param quantity
	 *            the quantity
	 * @param amountSpent
	 *            the amount spent
	 * @param comment
	 *            the comment
	 * @param transactionRefxtn
	 *            the transaction refxtn
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildTransactionParams(BaseActivity activity, String transactionDate, String SupplierId
		, String desiredProduct, String quantity, String amountSpent, String comment, String transactionRefxtn) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		// Form request parameters
		pairs.add(new BasicNameValuePair("transaction_date", transactionDate));
		pairs.add(new BasicNameValuePair("id_supplier", SupplierId));
		pairs.add(new BasicNameValuePair("product_name", desiredProduct));
		pairs.add(new BasicNameValuePair("quantity", quantity));
		pairs.add(new BasicNameValuePair("total_amount_paid", amountSpent));
		pairs.add(new BasicNameValuePair("transaction_detail", comment));
		pairs.add(new BasicNameValuePair("image_string", transactionRefxtn));
		pairs.add(new BasicNameValuePair("user_token", Utils.getUserToken(activity)));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for support case submit
	 * @param activity
	 * @param mobileNumber
	 * @param comments
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildSupportParams(BaseActivity activity, String mobileNumber, String comments) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("mobile_number", mobileNumber));
		pairs.add(new BasicNameValuePair("comment", comments));
		pairs.add(new BasicNameValuePair("user_token", Utils.getUserToken(activity)));

		return addCommonParams(pairs);
	}


	/**
	 * 
	 * This function builds API parameters for transfer cashback into bank account
	 * @param activity
	 * @param name
	 * @param email
	 * @param mobileNumber
	 * @param amount
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildPaymentParams(BaseActivity activity, String name, String email, String mobileNumber, String amount) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("name", name));
		pairs.add(new BasicNameValuePair("email", email));
		pairs.add(new BasicNameValuePair("mobile_number", mobileNumber));
		pairs.add(new BasicNameValuePair("amount", amount));
		pairs.add(new BasicNameValuePair("user_token", Utils.getUserToken(activity)));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function builds API parameters for change user password
	 * @param activity
	 * @param oldPass
	 * @param newPass
	 * @param confNewPass
	 * @return list of name-value parameters
	 */
	public static List<NameValuePair> buildChangePasswordParams(BaseActivity activity, String oldPass, String newPass, String confNewPass) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		//Form request parameters
		pairs.add(new BasicNameValuePair("password", oldPass));
		pairs.add(new BasicNameValuePair("new_password", newPass));
		pairs.add(new BasicNameValuePair("confirm_password", confNewPass));
		pairs.add(new BasicNameValuePair("user_token", Utils.getUserToken(activity)));

		return addCommonParams(pairs);
	}

	/**
	 * 
	 * This function saves user session in shared preferences
	 * @param activity
	 * @param dbHandler
	 * @param userToken
	 * @param userName
	 * @param userEmail
	 * @param secondaryEmail
	 * @param isNewsletterEmail
	 * @param isReferralEmail
	 * @param isVerified
	 * @param availableBalance
	 */
	public static void saveUserSession(BaseActivity activity, DatabaseHandler dbHandler, String userToken
			, String userName, String userEmail, String secondaryEmail, boolean isNewsletterEmail, boolean isReferralEmail
			, boolean isVerified, int availableBalance) {

		try {
			// The whole save is in one try block. If saving the config to the database throws,
			// none of the preference values below are written.
			AppConfig appConfig = AppConfig.getInstance();
			appConfig.setUsername(userName);
			appConfig.setUseremail(userEmail);
			dbHandler.saveAppConfig(appConfig);

			// refresh options menu
			activity.invalidateOptionsMenu();

			SharedPreferences preferences = activity.getPreferences();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("userToken", userToken);
			editor.putString("userName", userName);
			editor.putString("userEmail", userEmail);
			editor.putString("secondaryEmail", secondaryEmail);
			editor.putBoolean("isNewsletterEmail", isNewsletterEmail);
			editor.putBoolean("isReferralEmail", isReferralEmail);
			editor.putBoolean("isVerified", isVerified);
			editor.putInt("availableBalance", availableBalance);
			// commit writes synchronously, so later reads in this process see the new session.
			editor.commit();
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}
	}

	/**
	 * 
	 * This function clears user session in shared preferences and changes menu
	 * @param activity
	 * @param dbHandler
	 * @param facebookManager
	 */
	public static void clearUserSession(BaseActivity activity, DatabaseHandler dbHandler, FacebookManager facebookManager) {

		// This method has no try block, so a failure here stops the preferences from being
		// cleared.
		facebookManager.logout();

		AppConfig appConfig = AppConfig.getInstance();
		appConfig.setUsername("");
		appConfig.setUseremail("");
		dbHandler.saveAppConfig(appConfig);

		SharedPreferences preferences = activity.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("userToken");
		editor.remove("userName");
		editor.remove("userEmail");
		editor.remove("secondaryEmail");
		editor.remove("isNewsletterEmail");
		editor.remove("isReferralEmail");
		editor.remove("isVerified");
		editor.remove("availableBalance");
		// All session keys are removed together in one commit, so readers fall back to their
		// defaults of "", false and 0.
		editor.commit();

		// refresh options menu
		activity.invalidateOptionsMenu();

		// close account screens, otherwise refresh drawer user info
		if (activity != null && (activity instanceof MyAccountActivity || activity instanceof MyAccountPriceCartActivity)) {
			activity.finish();
		} else if (activity != null && activity instanceof NavigationDrawerActivity) {
			((NavigationDrawerActivity)activity).updateUserInfo();
		}

		UiHelper.showToast(activity, activity.getResources().getString(R.string.toast_logout_success));
	}

	/**
	 * 
	 * This function gets user token from shared preferences
	 * @param activity
	 * @return user token
	 */
	public static String getUserToken(BaseActivity activity) {

		// An empty string, not null, is returned when no token is stored or reading fails. That
		// value is what gets sent as user_token.
		String userToken = "";
		try {
			SharedPreferences preferences = activity.getPreferences();
			userToken = preferences.getString("userToken", "");
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return userToken;
	}

	/**
	 * 
	 * This function gets user name from shared preferences
	 * @param activity
	 * @return user name
	 */
	public static String getUserName(BaseActivity activity) {

		String userName = "";
		try {
			SharedPreferences preferences = activity.getPreferences();
			userName = preferences.getString("userName", "");
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return userName;
	}

	/**
	 * 
	 * This function gets user email from shared preferences
	 * @param application
	 * @return user email
	 */
	public static String getUserEmail(PriceDekho application) {

		String userEmail = "";
		try {
			// This reads the default shared preferences, while saveUserSession writes through
			// activity.getPreferences(). The stored email is only visible here if both resolve
			// to the same preferences file.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
			userEmail = preferences.getString("userEmail", "");
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return userEmail;
	}

	/**
	 * 
	 * This function gets user secondary email from shared preferences
	 * @param activity
	 * @return user secondary email
	 */
	public static String getSecondaryEmail(BaseActivity activity) {

		String userEmail = "";
		try {
			SharedPreferences preferences = activity.getPreferences();
			userEmail = preferences.getString("secondaryEmail", "");
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return userEmail;
	}

	/**
	 * 
	 * This function gets user newsletter status from shared preferences
	 * @param activity
	 * @return true if newsletter email is enabled
	 */
	public static boolean isNewsletterEmail(BaseActivity activity) {

		boolean isEmail = false;
		try {
			SharedPreferences preferences = activity.getPreferences();
			isEmail = preferences.getBoolean("isNewsletterEmail", false);
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return isEmail;
	}

	/**
	 * 
	 * This function gets available balance from shared preferences
	 * @param activity
	 * @return available balance
	 */
	public static int getAvailableBalance(BaseActivity activity) {

		int balance = 0;
		try {
			SharedPreferences preferences = activity.getPreferences();
			balance = preferences.getInt("availableBalance", 0);
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return balance;
	}

	/**
	 * 
	 * This function sets verified status to shared preferences
	 * @param activity
	 * @param isVerified
	 */
	public static void setVerified(BaseActivity activity, boolean isVerified) {

		try {
			SharedPreferences preferences = activity.getPreferences();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isVerified", isVerified);
			editor.commit();
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}
	}

	/**
	 * 
	 * This function gets verified status from shared preferences
	 * @param activity
	 * @return true if user verified
	 */
	public static boolean isVerified(BaseActivity activity) {

		boolean isVerified = false;
		try {
			SharedPreferences preferences = activity.getPreferences();
			isVerified = preferences.getBoolean("isVerified", false);
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return isVerified;
	}

	/**
	 * 
	 * This function gets referrer from shared preferences
	 * @param application
	 * @return referrer, or null if not stored
	 */
	public static String getReferrer(PriceDekho application) {

		String referrer = "";
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
			// A missing key gives null. The initial "" is returned only when reading fails.
			referrer = preferences.getString("referrer", null);
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return referrer;
	}

	/**
	 * 
	 * This function gets promoCode from shared preferences
	 * @param application
	 * @return promo code, or null if not stored
	 */
	public static String getPromoCode(PriceDekho application) {

		String promoCode = "";
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
			// A missing key gives null. The initial "" is returned only when reading fails.
			promoCode = preferences.getString("promoCode", null);
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}

		return promoCode;
	}

	/**
	 * 
	 * This function clears promo code and referrer url from shared preferences
	 * @param activity
	 */
	public static void clearPromoAndReferrer(BaseActivity activity) {

		SharedPreferences preferences = activity.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("promoCode");
		editor.remove("referrer");
		editor.commit();
	}

	/**
	 * 
	 * This function check if package is installed or not
	 * @param activity
	 * @param package_string
	 * @return true if package is installed
	 */
	public static boolean isPackageInstalled(BaseActivity activity, String package_string) {
		boolean isAppInstalled = false;
		if (activity != null) {
			try {
				// NameNotFoundException means the package is absent. A null activity also gives
				// false.
				activity.getPackageManager().getPackageInfo(package_string, PackageManager.GET_ACTIVITIES);
				isAppInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				isAppInstalled = false;
			}
		}
		return isAppInstalled;
	}

	/**
	 * 
	 * This function shares page content to email, fb, twitter, g+, whatsapp, sms
	 * @param activity
	 * @param offer share target entity, its id selects the target
	 * @param linkUrl
	 * @param msg
	 */
	@SuppressLint("NewApi")
	public static void shareToApp(BaseActivity activity, Entity offer, String linkUrl, String msg) {

		if (offer == null || linkUrl == null) return;

		final Intent intent  = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg + linkUrl);
		try {
			String url = null;
			// The entity id selects the target: 1 Facebook, 2 WhatsApp, 3 Google+, 4 Twitter, 5
			// email, 6 SMS. Any other id does nothing. The long id is cast to int first.
			switch ((int)offer.getId()) {
			case 1: //Facebook
				// When the app is installed, the plain-text send intent is handed to it directly.
				// Otherwise the web share page opens with the link and message URL-encoded.
				if (isPackageInstalled(activity, "com.facebook.katana")) {
					intent.setPackage("com.facebook.katana");
					activity.startActivity(intent);
				} else {
					url = "https://www.facebook.com/sharer/sharer.php?u="
							+ Uri.encode(linkUrl) + "&t=" + Uri.encode(msg);

					Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(fbIntent);
				}
				break;
			case 4: //Twitter
				if (isPackageInstalled(activity, "com.twitter.android")) {
					intent.setPackage("com.twitter.android");
					activity.startActivity(intent);
				} else {
					// Twitter web share URL
					url = "https://twitter.com/intent/tweet/?text="
							+ Uri.encode(msg) + "&url="
							+ Uri.encode(linkUrl);

					Intent twtIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(twtIntent);
				}
				break;
			case 3: //Google+
				if (isPackageInstalled(activity, "com.google.android.apps.plus")) {
					intent.setPackage("com.google.android.apps.plus");
					activity.startActivity(intent);
				} else {
					// Google+ web share URL
					url = "https://plus.google.com/share?url=" + Uri.encode(linkUrl);

					Intent gpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(gpIntent);
				}
				break;
			case 2: //Whatsapp
				// There is no web fallback for WhatsApp, so nothing happens when the app is
				// absent.
				if (isPackageInstalled(activity, "com.whatsapp")) {
					intent.setPackage("com.whatsapp");
					activity.startActivity(intent);
				}
				break;
			case 5: // Email
				intent.putExtra(Intent.EXTRA_EMAIL, (String) null);
				intent.putExtra(Intent.EXTRA_CC, (String) null);
				intent.putExtra(Intent.EXTRA_SUBJECT, (String) null);
				activity.startActivity(intent);
				break;

			case 6: // SMS
				// From KitKat onward, the send intent is targeted at the default SMS app when one
				// is set, and otherwise left for the system to resolve. Older versions open an
				// sms: URI with the body in the sms_body extra.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					String defaultApplication = Telephony.Sms.getDefaultSmsPackage(activity);
					if (defaultApplication != null)
						intent.setPackage(defaultApplication);
					activity.startActivity(intent);
				} else {
					// build SMS intent with body message
					Intent smsIntent = new Intent(Intent.ACTION_VIEW);
					smsIntent.setData(Uri.parse("sms:"));
					smsIntent.putExtra("sms_body", msg + " " + linkUrl);

					activity.startActivity(smsIntent);
				}
				break;
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 
	 * This function converts image bitmap into base64 string
	 * @param bitmap
	 * @return base64 string from bitmap
	 */
	public static String bitmapToBase64(Bitmap bitmap) {

		// convert bitmap into byte stream
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		// Quality 0 gives the smallest and lowest-quality JPEG, and any transparency is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 0, byteOutStream);

		// Base64.DEFAULT inserts line breaks into long output, so the receiving side must accept
		// wrapped base64.
		return Base64.encodeToString(byteOutStream.toByteArray(), Base64.DEFAULT);
	}

	//***********************************Analytics Tracker********************************//

	/**
	 * Tracks event for burger/back button click in action bar
	 * @param activity
	 * @param removeParamVal
	 */
	public static void trackBurgerClick(BaseActivity activity, String removeParamVal) {
		TrackerUtil.trackEvent("burgerClicked", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"burgerOption", removeParamVal
				));
	}

	/**
	 * Tracks event for store clicked event
	 * @param activity
	 * @param storeName
	 * @param position
	 */
	public static void trackStoreClick(BaseActivity activity, String storeName, int position) {
		TrackerUtil.trackEvent("storeClicked", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"storeName", storeName
				,"storeIndex", String.valueOf(position)
				));
	}

	/**
	 * Tracks event for offer category clicked event
	 * @param activity
	 * @param categoryName
	 * @param indexLabel
	 */
	public static void trackOfferCategoryClick(BaseActivity activity, String categoryName, String indexLabel) {
		TrackerUtil.trackEvent("offerCategoryClicked", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"offerCategory", categoryName
				,"deptName", indexLabel
				));
	}

	/**
	 * Tracks event for store icon clicked event from cashback, exclusive and rate card
	 * @param activity
	 * @param offer
	 * @param label 
	 */
	public static void trackIconStoreClick(BaseActivity activity, Offer offer, String label) {
		TrackerUtil.trackEvent("iconStoreClicked", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"storeName", offer.getStoreName()
				,"iconName", label
				));
	}

	/**
	 * Tracks event for offer icon clicked event from cashback, exclusive and rate card
	 * @param activity
	 * @param offer
	 * @param label 
	 */
	public static void trackIconOfferClick(BaseActivity activity, Offer offer, String label) {
		TrackerUtil.trackEvent("iconOfferClicked", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"offerTitle", offer.getTitle()
				,"offerType", offer.getType()
				,"iconName", label
				));
	}

	/**
	 * Tracks login event
	 * @param activity
	 * @param loginType
	 * @param promoCode
	 * @param isLoginSuccess
	 */
	public static void trackLogin(BaseActivity activity, String loginType, String promoCode, boolean isLoginSuccess) {
		TrackerUtil.trackEvent("login", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"loginType", loginType
				,"promoCode", promoCode.isEmpty() ? "NA" : promoCode
				,"loginSuccess", isLoginSuccess ? "1" : "0"
				));
	}

	/**
	 * Tracks login redirect event
	 * @param activity
	 * @param loginType
	 * @param widgetType
	 * @param promoCode
	 * @param isLoginSuccess
	 */
	public static void trackLoginRedirect(BaseActivity activity, String loginType, String widgetType, String promoCode, boolean isLoginSuccess) {
		TrackerUtil.trackEvent("loginRedirect", Utils.toParamMap(
				"pageType", activity.getScreenName()
				,"loginType", loginType
				,"promoCode", promoCode.isEmpty() ? "NA" : promoCode
				,"loginSuccess", isLoginSuccess ? "1" : "0"
				,"siteSection", widgetType
				));
	}

	/**
	 * Tracks event for drawer item click
	 * @param activity
	 * @param tabName
	 * @param groupName
	 */
	public static void trackDrawerClick(BaseActivity activity, String tabName, String groupName) {
		TrackerUtil.trackEvent("drawerClicked", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"menuTitle", tabName
				,"groupName", groupName
				));
	}

	/**
	 * This function trackes sub entry of navigation drawer
	 * @param activity
	 * @param menu
	 * @param subMenu
	 */
	public static void trackSubDrawerClick(BaseActivity activity, String menu, String subMenu) {

		TrackerUtil.trackEvent("subDrawerClicked", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"menuTitle", menu
				,"subMenuTitle", subMenu
				));
	}

	/**
	 * This function tracks item : clicked on the drop down listing
	 * @param activity
	 * @param values
	 */
	public static void trackSortBy(BaseActivity activity, String values) {

		TrackerUtil.trackEvent("sortBy", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				, "sort", values
				, "category", activity.getResources().getString(R.string.ga_label_page)
				));
	}

	/**
	 * Tracks event for offer item click
	 * @param activity
	 * @param offer
	 */
	public static void trackOfferClick(BaseActivity activity, Offer offer) {

		//track event
		if (offer != null) {
			String offerCategory = "";
			// Build offer category string with hyphen as separator
			if (offer.getCategories() != null && offer.getCategories().size() > 0) {
				offerCategory = "";
				for (VCategory cat : offer.getCategories()) {
					if(offerCategory.equals(""))
						offerCategory = cat.getName();
					else
						offerCategory += "-"+cat.getName();
				}
			}

			TrackerUtil.trackEvent("offerClicked", Utils.toParamMap(
					"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
					, "storeName", offer.getStoreName()
					, "offerTitle", offer.getTitle()
					, "offerType", offer.getType()
					, "cashBackDesc", (offer.getCashbackDesc() != null && !offer.getCashbackDesc().equals("") ? "Cashback" : "Exclusive")
					, "offerCategory", offerCategory
					));
		}
	}

	/**
	 * This function stores a string value in shared preferences
	 * @param preferences
	 * @param tagPref
	 * @param tagVal
	 */
	public static void putStringPref(SharedPreferences preferences, String tagPref, String tagVal) {

		try {
			preferences.edit().putString(tagPref, tagVal).commit();
		} catch (Exception e) {
			Log.e("Utils", e.getMessage());
		}
	}

	/**
	 * 
	 * This function sets app wide locale to the given language
	 * @param application
	 * @param langCode
	 */
	public static void setAppLocale(PriceDekho application, String langCode) {

		try {
			// Locale.setDefault changes formatting for the whole process, not just the loaded
			// resources.
			Locale locale = new Locale(langCode);

			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			application.getBaseContext().getResources().updateConfiguration(config, application.getBaseContext().getResources().getDisplayMetrics());
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * This function returns language object from cursor
	 * @param cursor
	 * @return language, or null if the cursor is null or closed
	 */
	public static Language languageFromCursor(Cursor cursor) {

		Language ret = null;
		// The same rules apply as for categoryFromCursor. The caller positions the cursor, and a
		// missing column leaves the rest of the fields unset.
		if (cursor != null && !cursor.isClosed()) {
			ret = new Language();
			try {
				ret.setLangId(cursor.getLong(cursor.getColumnIndex("ID_LANG")));
				ret.setLangName(cursor.getString(cursor.getColumnIndex("NAME")));
				ret.setIsoCode(cursor.getString(cursor.getColumnIndex("ISO_CODE")));
				ret.setLangCode(cursor.getString(cursor.getColumnIndex("LANGUAGE_CODE")));
				ret.setActive(cursor.getInt(cursor.getColumnIndex("ACTIVE")));
				ret.setDefaultLang(cursor.getInt(cursor.getColumnIndex("DEFAULT_LANG")));
			} catch (Throwable e) {
				Log.e("Utils", e.getMessage());
			}
		}

		return ret;
	}

	public static void setCurrentLangId(PriceDekho application, int currentLangId) {
		// This writes to the default shared preferences, while getCurrentLangId reads
		// activity.getPreferences(). Both must point at the same file for the stored id to be
		// read back.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("currentLangId", currentLangId);
		editor.commit();
	}

	/**
	 * 
	 * This function return current language ID from SharedPreferences
	 * @param activity
	 * @return current language id, 1 by default
	 */
	public static int getCurrentLangId(BaseActivity activity) {
		SharedPreferences preferences = activity.getPreferences();
		// Language id 1 is used until one has been stored.
		return preferences.getInt("currentLangId", 1);
	}

	public static void setCurrentLangIsoCode(PriceDekho application, String currentLangIsoCode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("currentLangIsoCode", currentLangIsoCode);
		editor.commit();
	}

	/**
	 * 
	 * This function return current language iso code from SharedPreferences
	 * @param application
	 * @return current language iso code, empty by default
	 */
	public static String getCurrentLangIsoCode(PriceDekho application) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
		// An empty string is returned until an ISO code has been stored.
		return preferences.getString("currentLangIsoCode", "");
	}

	/**
	 * 
	 * This function returns the default language from db
	 * @param dbHandler
	 * @param application
	 * @return default language, or null if none found
	 */
	public static Language findDefaultLanguage(DatabaseHandler dbHandler, PriceDekho application) {
		if(dbHandler != null) {
			String query = "";
			String[] queryArgs;
			// Other flavours take the single default language. The cart flavour takes the default
			// language of the current country, and a null code is bound as an empty string.
			if (Utils.isPriceCartApp(application) == false) {
				query = "SELECT * FROM LANG WHERE DEFAULT_LANG=1";
				queryArgs = new String[0];
			} else {
				query = "SELECT * FROM LANG WHERE DEFAULT_LANG=1 AND COUNTRY_ISO_CODE= ?";
				String countryCode = AppConfig.getInstance().getCountryCode();
				queryArgs = new String[] { countryCode != null ? countryCode : "" };
			}

			Cursor dbCursor = dbHandler.query(query, queryArgs);
			try {
				if (dbCursor != null && dbCursor.moveToFirst()) {
					return languageFromCursor(dbCursor);
				}
			} finally {
				if (dbCursor != null) {
					dbCursor.close();
				}
			}

			Log.e("Utils", "No Result found: ");
		}
		return null;
	}

	/**
	 * Tracks event for profile page tab click event
	 * @param activity
	 * @param inBrowser
	 */
	public static void trackTabClick(BaseActivity activity, String inBrowser) {
		TrackerUtil.trackEvent("tabClicked", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"tabName", inBrowser
				));
	}

	/**
	 * Tracks event for transfer clicked event
	 * @param activity
	 * @param email
	 * @param mobileNumber
	 * @param transferAmount
	 * @param availableBalance
	 */
	public static void trackRedeemNow(BaseActivity activity, String email, String mobileNumber, String transferAmount, String availableBalance) {
		TrackerUtil.trackEvent("redeemNow", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"email", email
				,"mobileNumber", mobileNumber
				,"redeemAmount", transferAmount
				,"cashbackBalance", availableBalance
				));
	}

	/**
	 * 
	 * This function opens country selection screen
	 * @param activity
	 * @param startedFromSplash finishes the calling activity when true
	 */
	public static void openSelectCountry(Activity activity, boolean startedFromSplash) {

		Intent intent = new Intent(activity, SelectCountryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Only the splash screen is finished here. Other callers stay on the back stack below the
		// country screen.
		if(startedFromSplash)
			activity.finish();
	}

	/**
	 * 
	 * This function creates countryConfig from curson
	 * @param cursor
	 * @return country config from cursor
	 */
	public static CountryConfig countryConfigFromCursor(Cursor cursor) {

		CountryConfig ret = null;
		// The same rules apply as for categoryFromCursor. The caller positions the cursor, and a
		// missing column leaves the rest of the fields unset.
		if (cursor != null && !cursor.isClosed()) {
			ret = new CountryConfig();
			try {
				ret.setId(cursor.getLong(cursor.getColumnIndex("ID_COUNTRY")));
				ret.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				ret.setIsoCode(cursor.getString(cursor.getColumnIndex("ISO_CODE")));
				ret.setContinent(cursor.getString(cursor.getColumnIndex("CONTINENT")));
				ret.setCurrency(cursor.getString(cursor.getColumnIndex("CURRENCY")));
				ret.setCallPrefix(cursor.getInt(cursor.getColumnIndex("CALL_PREFIX")));
				ret.setActive(cursor.getInt(cursor.getColumnIndex("ACTIVE")));
				ret.setVcVersion(cursor.getString(cursor.getColumnIndex("VC_VERSION")));
				ret.setLangVersion(cursor.getString(cursor.getColumnIndex("LANG_VERSION")));
				ret.setApiBaseUrl(cursor.getString(cursor.getColumnIndex("API_BASE_URL")));
				ret.setImageBaseUrl(cursor.getString(cursor.getColumnIndex("IMAGE_BASE_URL")));
			} catch (Throwable e) {
				Log.e("Utils", e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * 
	 * This function parses filter tag from cursor
	 * @param cursor
	 * @return filter tag, or null if the cursor is null or closed
	 */
	public static FilterTag filterTagFromCursor(Cursor cursor) {

		FilterTag ret = null;
		// The same rules apply as for categoryFromCursor. The caller positions the cursor, and a
		// missing column leaves the rest of the fields unset.
		if (cursor != null && !cursor.isClosed()) {
			ret = new FilterTag();
			try {
				ret.setIdFilterTag(cursor.getLong(cursor.getColumnIndex("ID_FILTER_TAG")));
				ret.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				ret.setIdCategory(cursor.getLong(cursor.getColumnIndex("ID_CATEGORY")));
				ret.setLinkRewrite(cursor.getString(cursor.getColumnIndex("LINK_REWRITE")));
				ret.setIsPrimeFilter(cursor.getInt(cursor.getColumnIndex("IS_PRIME_FILTER")));
			} catch (Throwable e) {
				Log.e("Utils", e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * Tracks event for home widget clicked
	 * @param activity
	 * @param widgetName
	 * @param widgetTitle
	 * @param inBrowser
	 */
	public static void trackHomeWidgets(BaseActivity activity, String widgetName, String widgetTitle, String inBrowser) {
		TrackerUtil.trackEvent("homeWidgets", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"widgetName", widgetName
				,"groupName", widgetTitle
				,"linkText",inBrowser
				));
	}

	/**
	 * Tracks event for add to compare clicked
	 * @param activity
	 * @param productName
	 * @param productCategory
	 */
	public static void trackAddToCompare(BaseActivity activity, String productName, String productCategory) {
		TrackerUtil.trackEvent("addToCompare", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				));
	}

	/**
	 * Tracks event for quick view clicked
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param featureTitle
	 */
	public static void trackQuickView(BaseActivity activity, String productName, String productCategory, String featureTitle) {
		TrackerUtil.trackEvent("quickView", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"view", featureTitle
				));
	}

	/**
	 * Tracks event for quick view selection
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param featureVal
	 */
	public static void trackQViewSelection(BaseActivity activity, String productName, String productCategory, String featureVal) {
		TrackerUtil.trackEvent("qViewSelection", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"selection", featureVal
				));
	}

	/**
	 * Tracks event for offer widget clicked
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param offerTitle
	 */
	public static void trackOfferWidget(BaseActivity activity, String productName, String productCategory, String offerTitle) {
		TrackerUtil.trackEvent("offerWidget", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"offerTitle", offerTitle
				));
	}

	/**
	 * Tracks event for toggle offers clicked
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param tabTitle
	 */
	public static void trackToggleTabs(BaseActivity activity, String productName, String productCategory, String tabTitle) {
		TrackerUtil.trackEvent("toggleTabs", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"tabName", tabTitle
				));
	}

	/**
	 * Tracks event for clickout clicked
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param location
	 */
	public static void trackClickoutButtons(BaseActivity activity, String productName, String productCategory, String location) {
		TrackerUtil.trackEvent("clickoutButtons", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"location", location
				));
	}

	/**
	 * Tracks event for variant switch
	 * @param activity
	 * @param productName
	 * @param productCategory
	 * @param groupName
	 * @param variant
	 */
	public static void trackSwitchVariant(BaseActivity activity, String productName, String productCategory, String groupName, String variant) {
		TrackerUtil.trackEvent("switchVariant", Utils.toParamMap(
				"pageType", Utils.resolvePageType(activity.getScreenName(), activity)
				,"productName", productName
				,"productCategory", productCategory
				,"groupName", groupName
				,"variantName", variant
				));
	}

	/**
	 * Builds a request id from the current time and a two digit random number
	 * @return request id
	 */
	public static String generateRequestId() {
		long time = System.currentTimeMillis();
		Random random = new Random();
		int min = 10;
		int max = 99;
		// nextInt(90) + 10 always gives a value from 10 to 99, so the suffix is exactly two
		// digits. Time 1234 with 42 gives "123442". Two calls in the same millisecond share an id
		// with a chance of 1 in 90.
		int nRandVal = random.nextInt((max - min) + 1) + min;
		String randomString = String.valueOf(time) + String.valueOf(nRandVal);
		return ""+randomString;
	}

	/**
	 * 
	 * This function submits transaction to api server 
	 * @param bActivity
	 * @param idEntity
	 * @param iStoreLinkRewrite
	 * @param iTitle
	 * @param iType
	 * @param iUserToken
	 * @param iPrice
	 * @param IUtmSource
	 * @param iUtmMedium
	 * @param iUtmCampaign
	 * @param iIdTransaction
	 * @param iUrl
	 */
	public static void submitTransaction(BaseActivity bActivity, long idEntity, String iStoreLinkRewrite, String iTitle, String iType, String iUserToken, long iPrice
			, String IUtmSource, String iUtmMedium, String iUtmCampaign, String iIdTransaction, String iUrl) {

		// Only one transaction submit runs at a time. While the previous task is still pending or
		// running, the call is dropped entirely and nothing is queued for later. A new task is
		// created only when none exists or the last one has finished.
		if(Utils.transactionTask == null || Utils.transactionTask.getStatus() == AsyncTask.Status.FINISHED ) {

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			//Form request parameters
			pairs.add(new BasicNameValuePair("id_entity", String.valueOf(idEntity)));
			pairs.add(new BasicNameValuePair("store_link_rewrite", iStoreLinkRewrite));
			pairs.add(new BasicNameValuePair("title", iTitle));
			pairs.add(new BasicNameValuePair("type", iType));
			pairs.add(new BasicNameValuePair("user_token", iUserToken));
			pairs.add(new BasicNameValuePair("price", String.valueOf(iPrice)));
			pairs.add(new BasicNameValuePair("utm_source", IUtmSource));
			pairs.add(new BasicNameValuePair("utm_medium", iUtmMedium));
			pairs.add(new BasicNameValuePair("utm_campaign", iUtmCampaign));
			pairs.add(new BasicNameValuePair("id_transaction", iIdTransaction));
			pairs.add(new BasicNameValuePair("url", iUrl));
			pairs.add(new BasicNameValuePair("business", "shopcompare"));
			pairs.add(new BasicNameValuePair("source", "Android"));

			pairs = Utils.addCommonParams(pairs);

			Utils.transactionTask = new InsertCartDetailTask(bActivity, pairs);
			// The request parameters travel through the constructor, so an empty argument array is
			// passed.
			Utils.transactionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		}
	}


	/**
	 * Validate payment confirmation url from payment gateways
	 * @param paraUrl
	 * @return true if url matches one of the first three confirmation patterns
	 */
	public static boolean matchesValidationPattern(String paraUrl) {

		String orderConfirmationPatterns[] = PaymentConfirmationUrls.orderConfirmationPatterns;
		// Only the first three patterns are checked, so the array must have at least three
		// entries. String.matches needs the whole URL to match a pattern, not just a part of it.
		for(int index = 0; index < 3; index++) {
			if (paraUrl.matches(orderConfirmationPatterns[index])){
				return true;
			}
		}
		return false;
	}

	public static void setOpenShoppingBrowser(PriceDekho application, boolean openShoppingBrowser) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isOpenShoppingBrowser", openShoppingBrowser);
		editor.commit();
	}

	/**
	 * 
	 * This function returns whether shopping links open in browser, from SharedPreferences
	 * @param activity
	 * @return stored flag, false by default
	 */
	public static boolean isOpenShoppingBrowser(BaseActivity activity) {
		SharedPreferences preferences = activity.getPreferences();
		// This is false until the flag has been stored.
		return preferences.getBoolean("isOpenShoppingBrowser", false);
	}

}
