/*
 * Click handler for the variants section. It expands the container with UiHelper and sets the up
 * accordion icon when the container is GONE; otherwise, visible or invisible, it collapses the
 * container and sets the down icon.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class SectionOneToggleListener implements View.OnClickListener {
    private ProductDetailFragment host;

    SectionOneToggleListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if(this.host.variantsContainer.getVisibility() == View.GONE) {
            UiHelper.expandView(this.host.variantsContainer);
            this.host.variantsIcon.setImageResource(R.drawable.accordian_up_icon);

        }else {
            UiHelper.collapseView(this.host.variantsContainer);
            this.host.variantsIcon.setImageResource(R.drawable.accordian_down_icon);
        }
    }
}
