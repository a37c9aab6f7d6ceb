/*
 * Abstract base for fragments that share setup and click handling. Subclasses call createView from
 * onCreateView. createView fills the shared fields from the host activity and application,
 * inflates the layout, then calls setupViews and then bindData, so both hooks can rely on those
 * fields. Loaders deliver fetched text through onDataLoaded. logLoadTime reports the time elapsed
 * since a shared timestamp.
 */
package com.galtenex.pricedekho.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fonts.typeface.util.TypefaceApplier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.constants.Marker;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, Marker {
	protected ViewGroup container = null;
	protected BaseActivity activity;
	protected TypefaceApplier fontHelper;
	protected DisplayImageOptions imageOptions;
	protected DatabaseHandler database;
	protected PriceDekho app;
	protected RelativeLayout rootLayout;
	protected int tabIndex = 0;
	protected ImageLoader imageLoader;
	protected String screenName, screenKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Must run while the fragment is attached, because it casts getActivity() to BaseActivity and
	 * the application to PriceDekho. A host of another type throws ClassCastException.
	 */
	public final View createView(LayoutInflater inflater, ViewGroup container,
			int resId) {
		activity = (BaseActivity) getActivity();
		app = (PriceDekho) getActivity().getApplication();
		database = app.getDatabase();
		fontHelper = TypefaceApplier.getInstance(getActivity());
		imageLoader = activity.getImageLoader();
		imageOptions = Utils.defaultImageOptions();
		View convertView = inflater.inflate(resId, container, false);
		// rootLayout stays null when the layout has no rootContainer view, and the cast fails if
		// that id belongs to a view that is not a RelativeLayout.
		rootLayout = (RelativeLayout) convertView
				.findViewById(R.id.rootContainer);
		// setupViews runs before bindData, so the views it looks up are ready to be filled.
		setupViews(convertView);
		bindData();
		return convertView;
	}

	protected abstract void setupViews(View rootView);

	protected abstract void onDataLoaded(String response);

	protected abstract void bindData();

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Only the offers id is handled here. Its tag must be a VCategory to open that category,
		// and a null tag or a tag of another type does nothing.
		switch (v.getId()) {
		case R.id.offers: {
			Object tag = v.getTag();
			if (tag != null) {
				if (tag instanceof VCategory) {
					VCategory category = (VCategory) tag;
					Utils.openCategory(activity, category, null, false);
				}
			}
		}
			break;
		}
	}

	protected final void logLoadTime(String screenKey) {
		// Report activity load time in milliseconds
		if (TrackerUtil.lastEventTime > 0) {
			long timeSpent = System.currentTimeMillis()
					- TrackerUtil.lastEventTime;
			TrackerUtil.trackTiming("loadActivity", timeSpent,
					activity.getScreenName(), screenKey);
			TrackerUtil.lastEventTime = 0l;
		}
	}
}
