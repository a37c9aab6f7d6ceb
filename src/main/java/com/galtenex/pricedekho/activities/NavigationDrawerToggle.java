/*
 * Ties the drawer to the toolbar's toggle and asks the drawer activity to rebuild its options menu
 * each time the drawer finishes opening or closing. The drawer activity is kept separately from
 * the Activity handed to the superclass, and only the kept activity is invalidated. Slide events
 * are passed straight to the superclass.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {
	private NavigationDrawerActivity drawerActivity;

	NavigationDrawerToggle(NavigationDrawerActivity activity,
			Activity mActivity, DrawerLayout mDrawerLayout,
			Toolbar toolbar, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		// The two resource ids are the accessibility descriptions for the open and closed states.
		super(mActivity, mDrawerLayout, toolbar, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		drawerActivity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// invalidateOptionsMenu makes the framework prepare the menu again, so its items can
		// follow the drawer's open or closed state.
		drawerActivity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		drawerActivity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
	}
}
