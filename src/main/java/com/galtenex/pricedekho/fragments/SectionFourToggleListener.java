/*
 * Click handler for the price history section. A container whose visibility is GONE is expanded
 * through UiHelper and shows the up accordion icon; in every other state it is collapsed and the
 * icon turns to the down arrow.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class SectionFourToggleListener implements View.OnClickListener {
    private ProductDetailFragment host;

    SectionFourToggleListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if(this.host.priceHistoryContainer.getVisibility() == View.GONE) {
            UiHelper.expandView(this.host.priceHistoryContainer);
            this.host.priceHistoryIcon.setImageResource(R.drawable.accordian_up_icon);
        }else {
            UiHelper.collapseView(this.host.priceHistoryContainer);
            this.host.priceHistoryIcon.setImageResource(R.drawable.accordian_down_icon);
        }
    }
}
