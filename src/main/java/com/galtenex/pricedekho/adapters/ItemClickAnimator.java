/*
 * Starts the row-click sequence by playing a 200 ms click-in animation on the row. It then posts
 * SecondAnimationRunnable, which plays the click-out and finally opens the product; those
 * runnables read these fields.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtenex.pricedekho.R;

final class ItemClickAnimator implements OnClickListener {

	final CompareProductAdapter adapter;
	final View itemView;
	final int position;
	
	ItemClickAnimator(CompareProductAdapter adapter, View view, int position) {
		this.adapter = adapter;
		itemView = view;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		Animation in = AnimationUtils.loadAnimation(adapter.activity, R.anim.item_click_in);
		// Overrides the resource duration; the delay below uses the same value, so the next step
		// starts when this one ends.
		in.setDuration(200);
		itemView.startAnimation(in);
		new Handler().postDelayed(new SecondAnimationRunnable(this), in.getDuration());
	}
}
