package com.galtenex.pricedekho.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galtenex.pricedekho.fragments.AccountFragment;
import com.galtenex.pricedekho.fragments.AccountFragment2;
import com.galtenex.pricedekho.fragments.ActivityLogFragment;
import com.galtenex.pricedekho.fragments.MyAccountFragment;
import com.galtenex.pricedekho.fragments.RedeemFragment;
import com.galtenex.pricedekho.json.wrappers.MyAccountWrapper;

/**
 * The My-account pages: 0 cashback, 1 activity log, 2 redeem, 3 support, 4 account settings. The
 * pages are made once and replaced by any fragment the manager re-attaches, so getItem always returns the
 * live fragment the activity talks to.
 */
public final class AccountPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] pages;
	private int pageCount;

	public AccountPagerAdapter(FragmentManager fm, int pageCount, MyAccountWrapper wrapper) {
		super(fm);
		this.pageCount = pageCount;
		pages = new Fragment[] { new AccountFragment(wrapper.getEarning()),
				new ActivityLogFragment(wrapper.getActivityLog()), new RedeemFragment(wrapper.getRedeem()),
				new AccountFragment2(wrapper.getSupport()), new MyAccountFragment() };
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		pages[position] = fragment;
		return fragment;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}
