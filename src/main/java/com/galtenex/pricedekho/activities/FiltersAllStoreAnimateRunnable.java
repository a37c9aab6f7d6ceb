/*
 * Plays the slide_left_to_right animation on the given view with its duration forced to 200
 * milliseconds, wrapped in a Runnable so the start can be deferred.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtenex.pricedekho.R;

final class FiltersAllStoreAnimateRunnable implements Runnable {

	private FiltersAllStoreActivity activity;
	private View view;

	FiltersAllStoreAnimateRunnable(FiltersAllStoreActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_left_to_right);
		// This overrides whatever duration the animation resource declares.
		anim.setDuration(200L);
		view.startAnimation(anim);
	}

}
