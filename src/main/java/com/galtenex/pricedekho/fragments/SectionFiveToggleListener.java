/*
 * Click handler for the specification list. When the list's visibility is GONE it is expanded with
 * UiHelper and gets the up accordion icon; any other visibility, visible or invisible, collapses
 * it and sets the down icon.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class SectionFiveToggleListener implements View.OnClickListener {
    private ProductDetailFragment host;

    SectionFiveToggleListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if(this.host.specificationList.getVisibility() == View.GONE) {
            UiHelper.expandView(this.host.specificationList);
            this.host.specificationIcon.setImageResource(R.drawable.accordian_up_icon);
        }else {
            UiHelper.collapseView(this.host.specificationList);
            this.host.specificationIcon.setImageResource(R.drawable.accordian_down_icon);
        }
    }
}
