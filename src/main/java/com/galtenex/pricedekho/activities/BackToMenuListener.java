package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Leaves the sub-menu. toggleSubMenu(false) runs before buildCategoryMenu rebuilds the list. The
 * same title is tracked twice, the second copy with "-Back".
 */
final class BackToMenuListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private TextView titleView;

    BackToMenuListener(NavigationDrawerActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.toggleSubMenu(activity, false);
        activity.buildCategoryMenu();
        Utils.trackSubDrawerClick(activity, titleView.getText().toString(), titleView.getText().toString() + "-Back");
    }
    
}
