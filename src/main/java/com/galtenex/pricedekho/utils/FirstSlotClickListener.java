/*
 * Click handler the panel constructor puts on the first slot; a click opens UiHelper's selector
 * dialog aimed at the first slot.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.adapters.CompareProductAdapter;

final class FirstSlotClickListener implements View.OnClickListener {

    private ProductComparePanel panel;

    FirstSlotClickListener(ProductComparePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.showSelectorDialog(panel.activity, (CompareProductAdapter) panel.listener, panel.activity.getLinkRewrite(), panel.firstSlot);
    }

}
