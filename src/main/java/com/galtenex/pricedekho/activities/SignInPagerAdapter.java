/*
 * Supplies the two pages of the sign-in screen: position 0 builds a new SignInFragment and
 * position 1 a new SignUpFragment, titled from the sign_in and sign_up strings. As a
 * FragmentStatePagerAdapter it creates fragments on demand through getItem.
 */
package com.galtenex.pricedekho.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.fragments.BaseFragment;
import com.galtenex.pricedekho.fragments.SignInFragment;
import com.galtenex.pricedekho.fragments.SignUpFragment;

final class SignInPagerAdapter extends FragmentStatePagerAdapter {

	private SignInSignUpActivity activity;
	
	private String[] titles;
    private int pageCount;
	
	public SignInPagerAdapter(SignInSignUpActivity activity, FragmentManager fm, int pageCount) {
		super(fm);
		this.activity = activity;
		this.titles = new String[] { activity.getResources().getString(R.string.sign_in), activity.getResources().getString(R.string.sign_up) };
        // The count is fixed at 2, which matches the two titles and the two getItem cases. Any
        // other position would get null from getItem and an out-of-range index from getPageTitle.
        this.pageCount = 2;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch(position) {
			case 0:
				fragment = (BaseFragment) new SignInFragment();
				break;
				
			case 1:
				fragment = (BaseFragment) new SignUpFragment();
				break;
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
    public void destroyItem( ViewGroup container, int position, Object object )
    {
       ( (ViewPager) container ).removeView( (View) object );
    }
	
	@Override
    public CharSequence getPageTitle( int position )
    {
       return titles[position];
    }

}
