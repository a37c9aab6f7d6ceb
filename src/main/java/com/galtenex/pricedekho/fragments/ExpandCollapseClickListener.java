/*
 * Click handler that shows or hides the primary variant strip, using the toggle label's own text
 * as the open or closed state. When opening, it also sets the other label back to the expand text
 * and asks the host fragment to rebuild the primary variant options into the container. No
 * separate flag is stored, so the label text and the scroll view's visibility must stay in step.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class ExpandCollapseClickListener implements View.OnClickListener {
    private ProductDetailFragment host;
    private CustomImageView toggleLabel;
    private HorizontalScrollView detailsScroll;
    private CustomImageView otherLabel;
    private LinearLayout container;

    ExpandCollapseClickListener(ProductDetailFragment host, CustomImageView toggleLabel, HorizontalScrollView detailsScroll, CustomImageView otherLabel, LinearLayout container) {
        this.host = host;
        this.toggleLabel = toggleLabel;
        this.detailsScroll = detailsScroll;
        this.otherLabel = otherLabel;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // A case-insensitive match with the collapse string means the strip is open, so this click
        // hides it; any other text, including an empty label, takes the opening branch.
        if(this.toggleLabel.getText().toString().equalsIgnoreCase(this.host.activity.getResources().getString(R.string.variant_collapse_text))) {
            this.detailsScroll.setVisibility(View.GONE);
            this.toggleLabel.setText(this.host.activity.getResources().getString(R.string.variant_expand_text));
        } else {
            this.detailsScroll.setVisibility(View.VISIBLE);
            this.toggleLabel.setText(this.host.activity.getResources().getString(R.string.variant_collapse_text));
            this.otherLabel.setText(this.host.activity.getResources().getString(R.string.variant_expand_text));
            this.host.buildVariantOptions(this.container, this.host.primaryVariant);
        }
    }
}
