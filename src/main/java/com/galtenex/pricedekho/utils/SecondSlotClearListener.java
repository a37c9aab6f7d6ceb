/*
 * Click handler that removeProduct puts on the second slot after emptying it, so a click opens the
 * selector dialog for the second slot again.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.adapters.CompareProductAdapter;

final class SecondSlotClearListener implements View.OnClickListener {

    private ProductComparePanel panel;

    SecondSlotClearListener(ProductComparePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.showSelectorDialog(panel.activity, (CompareProductAdapter) panel.listener, panel.activity.getLinkRewrite(), panel.secondSlot);
    }

}
