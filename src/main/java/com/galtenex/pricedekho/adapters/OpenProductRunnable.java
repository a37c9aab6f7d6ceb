/*
 * Last step of the row-click chain: opens details for the entity at the clicked position, passing
 * the adapter's showDetails flag. The entity is looked up only when this runs, about 400 ms after
 * the tap.
 */
package com.galtenex.pricedekho.adapters;

import com.galtenex.pricedekho.utils.Utils;

final class OpenProductRunnable implements Runnable {

	private SecondAnimationRunnable animRunnable;
	
	OpenProductRunnable(SecondAnimationRunnable runnable) {
		animRunnable = runnable;
	}
	
	public final void run() {
		Utils.openProductDetails(animRunnable.clickState.adapter.activity, animRunnable.clickState.adapter.entities.get(animRunnable.clickState.position), 
				animRunnable.clickState.adapter.showDetails);
	}
	
}
