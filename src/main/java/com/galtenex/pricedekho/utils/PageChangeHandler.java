/*
 * An empty interface that only extends ViewPager's OnPageChangeListener, adding no methods.
 */
package com.galtenex.pricedekho.utils;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageChangeHandler extends OnPageChangeListener {
}
