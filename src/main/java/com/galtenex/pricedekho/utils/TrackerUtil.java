/*
 * Sends analytics to two tag-manager containers and to Flurry. init starts loading both containers
 * with a two-second result wait and sets up Flurry. The container callbacks then set gtmEnabled,
 * and the trackers push to the containers only while it is set and to Flurry only while
 * flurryEnabled is set. Calls made before the containers report success therefore reach Flurry
 * alone. Screen names are extended with the current language and country before they are sent.
 */
package com.galtenex.pricedekho.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.PaymentConfirmationUrls;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TrackerUtil implements PaymentConfirmationUrls {

    /** The tag manager. */
    private static TagManager tagManager, secondTagManager;

    /**
     * Set by init and read by the screen trackers for the language code, so init must run before
     * any screen is tracked.
     */
    private static PriceDekho app;

    /**
     * Written by the container callbacks after each load result; it stays false until one of them
     * reports success.
     */
    static boolean gtmEnabled = false;
    private static boolean flurryEnabled = false;

    public static long lastEventTime;

    public static void init(final Context context, AppConfig appConfig) {
        try {
            app = (PriceDekho) context.getApplicationContext();

            tagManager = TagManager.getInstance(context);
            PendingResult<ContainerHolder> pending;

            tagManager.setVerboseLoggingEnabled(true);

            // When Utils.isPricedekhoApp holds, gtm_key is the fallback resource; otherwise
            // gtm_key_bing is used when Utils.isBuyingIqApp holds, and gtm_key_pdapp in every
            // other case.
            pending = tagManager.loadContainerPreferNonDefault(
                    "GTM-PLACEHOLDER1",
                    Utils.isPricedekhoApp((Application) app) ? R.raw.gtm_key
                            : Utils.isBuyingIqApp((Application) app) ? R.raw.gtm_key_bing
                            : R.raw.gtm_key_pdapp);

            // wait at most 2 seconds for the container
            pending.setResultCallback(new PrimaryContainerCallback(context), 2, TimeUnit.SECONDS);

            secondTagManager = TagManager.getInstance(context);
            PendingResult<ContainerHolder> pendingSecondContainer;

            secondTagManager.setVerboseLoggingEnabled(true);

            pendingSecondContainer = secondTagManager.loadContainerPreferNonDefault(
                    "GTM-PLACEHOLDER2",
                    R.raw.gtm_key_admodule);

            pendingSecondContainer.setResultCallback(new SecondaryContainerCallback(context), 2,
                    TimeUnit.SECONDS);

        } catch (Throwable t) {
            Log.e("TrackerUtil", String.valueOf(t.getMessage()), t);
        }

        // Initialize Flurry analytics
        try {
            FlurryAgent.setLogEnabled(true);
            FlurryAgent.setLogLevel(1);
            FlurryAgent.setReportLocation(true);
            // The user id is sent only when it is non-empty and the version only when it is
            // non-null; a null appConfig skips both.
            if (appConfig != null) {
                if( appConfig.getUsername() != null && !appConfig.getUsername().isEmpty()){
                    FlurryAgent.setUserId(appConfig.getUsername());
                }
                if (appConfig.getAppVersion() != null) {
                    FlurryAgent.setVersionName(appConfig.getAppVersion());
                }
            }
            FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");
            // Reached only if the Flurry calls above did not throw, so this flag marks a Flurry
            // session that actually started.
            flurryEnabled = true;

        } catch (Throwable t) {
            Log.e("TrackerUtil", t.getMessage());
        }
    }

    /**
     * Called by PrimaryContainerCallback after a successful load, so the holder must already be
     * stored. It refreshes the container, pushes refresh and custom_tag events to the data layer,
     * and installs a listener that stores each newer container version.
     */
    protected static void refreshFirstContainer(final Context context)
    {
        PrimaryContainerHolder.getContainerHolder().refresh();
        TagManager.getInstance(context)
                .getDataLayer().pushEvent("refresh", DataLayer.mapOf());
        TagManager.getInstance(context)
                .getDataLayer().pushEvent("custom_tag", DataLayer.mapOf());
        PrimaryContainerHolder.getContainerHolder().setContainerAvailableListener(new PrimaryContainerListener());
    }

    protected static void refreshSecondContainer(final Context context)
    {
        SecondaryContainerHolder.getContainerHolder().refresh();
        TagManager.getInstance(context)
                .getDataLayer().pushEvent("refresh", DataLayer.mapOf());
        TagManager.getInstance(context)
                .getDataLayer().pushEvent("custom_tag", DataLayer.mapOf());
        SecondaryContainerHolder.getContainerHolder().setContainerAvailableListener(new SecondaryContainerListener());
    }

    /**
     * Reads only the primary container and returns null when the holder or its container is not
     * yet available.
     */
    public static String getContainerString(String key) {
        return PrimaryContainerHolder.getContainerHolder() != null
                && PrimaryContainerHolder.getContainerHolder().getContainer() != null ? PrimaryContainerHolder
                .getContainerHolder().getContainer().getString(key) : null;
    }

    /**
     * Returns -1 when the primary holder or its container is missing.
     */
    public static long getContainerLong(String key) {
        return PrimaryContainerHolder.getContainerHolder() != null
                && PrimaryContainerHolder.getContainerHolder().getContainer() != null ? PrimaryContainerHolder
                .getContainerHolder().getContainer().getLong(key) : -1;
    }

    /**
     * Example: "Home" with language "hi" and country "IN" is sent as "Home_hi#IN", and with
     * English as "Home#IN"; the language code must not be null, because isEmpty is called on it.
     */
    public static void trackScreenOpen(Context context, String screenName) {
        // Set Current Language in the Screen Name
        String laguageIsoCode = Utils.getCurrentLangIsoCode(app);
        if( ! laguageIsoCode.isEmpty() &&
                ! laguageIsoCode.equalsIgnoreCase("EN")){
            screenName =  screenName + "_" + laguageIsoCode;
        }
        // Append Country Name in Screen Name
        if(CountryConfig.getInstance().getIsoCode() != null &&
                ! CountryConfig.getInstance().getIsoCode().isEmpty()){
            screenName = screenName + "#" + CountryConfig.getInstance().getIsoCode();
        }

        // Both containers receive the same event, and neither does until a container callback has
        // set gtmEnabled.
        if (gtmEnabled) {
            tagManager.getDataLayer().pushEvent("openScreen",
                    DataLayer.mapOf("screenName", screenName));
            secondTagManager.getDataLayer().pushEvent("openScreen",
                    DataLayer.mapOf("screenName", screenName));
        }
        // Each screen open starts a Flurry session and logs an openScreen event and a page view;
        // trackScreenClose ends the session, so opens and closes should come in pairs.
        if (flurryEnabled) {
            FlurryAgent.onStartSession(context);
            FlurryAgent.logEvent("openScreen", Utils.toParamMap(
                    "screenName", screenName));
            FlurryAgent.onPageView();
        }
    }

    /**
     * Extends the screen name exactly as trackScreenOpen does, so a close event carries the same
     * name as its matching open.
     */
    public static void trackScreenClose(Context context, String screenName) {
        // Set Current Language in the Screen Name
        String laguageIsoCode = Utils.getCurrentLangIsoCode(app);
        if( ! laguageIsoCode.isEmpty() &&
                ! laguageIsoCode.equalsIgnoreCase("EN")){
            screenName =  screenName + "_" + laguageIsoCode;
        }
        // Append Country Name in Screen Name
        if(CountryConfig.getInstance().getIsoCode() != null &&
                ! CountryConfig.getInstance().getIsoCode().isEmpty()){
            screenName = screenName + "#" + CountryConfig.getInstance().getIsoCode();
        }

        if (gtmEnabled) {
            tagManager.getDataLayer().pushEvent("closeScreen",
                    DataLayer.mapOf("screenName", screenName));
            secondTagManager.getDataLayer().pushEvent("closeScreen",
                    DataLayer.mapOf("screenName", screenName));
        }
        if (flurryEnabled) {
            FlurryAgent.onEndSession(context);
            FlurryAgent.onPageView();
        }
    }

    /**
     * Sends timing only to the tag-manager containers, with the duration in ms under timingTime;
     * Flurry receives nothing here.
     */
    public static void trackTiming(String category, long ms, String name, String label) {
        if (gtmEnabled) {
            tagManager.getDataLayer().pushEvent(
                    "timing",
                    DataLayer.mapOf("timingCategory", category, "timingTime", ms, "timingName",
                            name, "timingLabel", label));
            secondTagManager.getDataLayer().pushEvent("timing",
                    DataLayer.mapOf("timingCategory", category, "timingTime", ms, "timingName",
                            name, "timingLabel", label));
        }
    }

    public static void trackEvent(String eventName, Map<String, String> mapOf) {
        Log.i("TrackerUtil", eventName + "- mapOf: " + mapOf);
        if (gtmEnabled) {
            // The String map is copied into an Object map because the data layer takes Map<String,
            // Object>; one copy goes to both containers, and Flurry gets the original.
            Map<String,Object> objectMap = new HashMap<String,Object>();
            objectMap.putAll(mapOf);

            tagManager.getDataLayer().pushEvent(eventName,objectMap);
            secondTagManager.getDataLayer().pushEvent(eventName,objectMap);
        }
        if (flurryEnabled) {
            FlurryAgent.logEvent(eventName, mapOf);
        }
    }

    /**
     * Sends a page view as an event named after pageName, with fixed pageType, category and
     * categoryType keys plus two key/value pairs chosen by the caller.
     */
    public static void trackPage(String pageName, String pageType,
                                 String category, String categoryType,
                                 String path1Key, String path1Value,
                                 String path2Key, String path2Value
    ){
        trackEvent(pageName,
                Utils.toParamMap(
                        "pageType", pageType,
                        "category", category,
                        "categoryType", categoryType,
                        path1Key, path1Value,
                        path2Key, path2Value)
        );
    }
}
