/*
 * Click handler that removeProduct puts on the first slot after emptying it, so the empty slot
 * opens the selector dialog again.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.adapters.CompareProductAdapter;

final class FirstSlotClearListener implements View.OnClickListener {

    private ProductComparePanel panel;

    FirstSlotClearListener(ProductComparePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.showSelectorDialog(panel.activity, (CompareProductAdapter) panel.listener, panel.activity.getLinkRewrite(), panel.firstSlot);
    }

}
