/*
 * Click handler for the expert review section. A GONE container is expanded through UiHelper with
 * the up accordion icon; when it is visible or invisible, the click collapses it instead and
 * switches to the down icon.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class SectionTwoToggleListener implements View.OnClickListener {
    private ProductDetailFragment host;

    SectionTwoToggleListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if(this.host.expertReviewContainer.getVisibility() == View.GONE) {
            UiHelper.expandView(this.host.expertReviewContainer);
            this.host.expertReviewIcon.setImageResource(R.drawable.accordian_up_icon);
        } else {
            UiHelper.collapseView(this.host.expertReviewContainer);
            this.host.expertReviewIcon.setImageResource(R.drawable.accordian_down_icon);
        }

    }
}
