/*
 * Click handler for the user review section. If the container's visibility is GONE, UiHelper
 * expands it and the icon becomes the up accordion arrow; any other visibility leads to a collapse
 * and the down icon.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class SectionThreeToggleListener implements View.OnClickListener {
    private ProductDetailFragment host;

    SectionThreeToggleListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if(this.host.userReviewContainer.getVisibility() == View.GONE) {
            UiHelper.expandView(this.host.userReviewContainer);
            this.host.userReviewIcon.setImageResource(R.drawable.accordian_up_icon);

        }else {
            UiHelper.collapseView(this.host.userReviewContainer);
            this.host.userReviewIcon.setImageResource(R.drawable.accordian_down_icon);
        }
    }
}
