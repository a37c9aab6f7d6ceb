/*
 * Second step of the row-click chain: plays a 200 ms click-out animation on the same row view,
 * then schedules OpenProductRunnable, so details open about 400 ms after the tap.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtenex.pricedekho.R;

final class SecondAnimationRunnable implements Runnable {

	final ItemClickAnimator clickState;
	
	SecondAnimationRunnable(ItemClickAnimator state) {
		clickState = state;
	}
	
	public final void run() {
		Animation out = AnimationUtils.loadAnimation(clickState.adapter.activity, R.anim.item_click_out);
		out.setDuration(200);
		clickState.itemView.startAnimation(out);
		new Handler().postDelayed(new OpenProductRunnable(this), out.getDuration());
	}

}
