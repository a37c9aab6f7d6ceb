package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: nothing is sent; sessions, page views and events are
 * written to the log while logging is enabled.
 */
public final class FlurryAgent {
	private static boolean logEnabled;
	private static int logLevel = Log.WARN;
	private static String apiKey;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	/**
	 * Ignored here, while the real agent uses it to decide whether to send the device's location.
	 */
	public static void setReportLocation(boolean reportLocation) {
	}

	public static void setUserId(String userId) {
		log("user " + userId);
	}

	public static void setVersionName(String versionName) {
		log("version " + versionName);
	}

	public static void init(Context context, String key) {
		apiKey = key;
		log("init");
	}

	public static void onStartSession(Context context) {
		log("session start");
	}

	public static void onEndSession(Context context) {
		log("session end");
	}

	public static void onPageView() {
		log("page view");
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		log("event " + eventName + " " + parameters);
	}

	private static void log(String message) {
		if (logEnabled)
			Log.println(Math.max(logLevel, Log.VERBOSE), "FlurryAgent", message);
	}
}
