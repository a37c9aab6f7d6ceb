package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Tag Manager. A container is the app's default container: a raw resource
 * holding one flat JSON object of values, for example {"rateAppScreenCount": 5}. Nothing is fetched
 * from the network; a resource that is missing or unreadable gives a holder with a failed status.
 */
public class TagManager {
	private static TagManager instance;
	private final Context context;
	private final DataLayer dataLayer = new DataLayer();
	private boolean verbose;

	private TagManager(Context context) {
		this.context = context;
	}

	public static synchronized TagManager getInstance(Context context) {
		if (instance == null)
			instance = new TagManager(context.getApplicationContext());
		return instance;
	}

	public void setVerboseLoggingEnabled(boolean enable) {
		verbose = enable;
	}

	public DataLayer getDataLayer() {
		return dataLayer;
	}

	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId, final int defaultContainerResourceId) {
		return new PendingResult<ContainerHolder>() {
			@Override
			public void setResultCallback(final ResultCallback<ContainerHolder> callback, long maxTime, TimeUnit unit) {
				final ContainerHolder holder = load(containerId, defaultContainerResourceId);
				// The result arrives later on the main thread, as from the real loader.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(holder);
					}
				});
			}
		};
	}

	private ContainerHolder load(String containerId, int resourceId) {
		Map<String, Object> values = new HashMap<String, Object>();
		boolean success = false;
		try {
			InputStream in = context.getResources().openRawResource(resourceId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, json.get(key));
			}
			success = true;
		} catch (Exception e) {
			Log.e("TagManager", "cannot read the default container of " + containerId + ": " + e);
		}
		if (verbose)
			Log.v("TagManager", containerId + ": " + values);
		return new ContainerHolder(new Container(values), new Status(success));
	}
}
