/*
 * Page change listener whose three callbacks are empty; the activity passed to the constructor is
 * not stored, so page scrolls and selections trigger nothing.
 */
package com.galtenex.pricedekho.activities;

import android.support.v4.view.ViewPager;

final class SignInPageChangeListener implements ViewPager.OnPageChangeListener {

	SignInPageChangeListener(SignInSignUpActivity signInSignUpActivity) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

}
