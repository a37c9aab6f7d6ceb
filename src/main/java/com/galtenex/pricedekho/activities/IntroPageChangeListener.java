/*
 * Keeps the intro pager's indicator image in step with the selected page. Only page selection
 * matters; the two scroll callbacks do nothing.
 */
package com.galtenex.pricedekho.activities;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galtenex.pricedekho.R;

final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

    private ImageView indicator;

    IntroPageChangeListener(PreLoginScreenActivity activity, ImageView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do here.
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 match the three pages that IntroPagerAdapter supplies; any other
        // position leaves the current image in place.
        if (position == 0) {
            indicator.setImageResource(R.drawable.indicator1);
        } else if (position == 1) {
            indicator.setImageResource(R.drawable.indicator2);
        } else if (position == 2) {
            indicator.setImageResource(R.drawable.indicator3);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do here.
    }

}
