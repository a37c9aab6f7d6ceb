/*
 * Hides the layout given at construction by setting it to GONE on every tap, which also frees the
 * space it took in its parent.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLayoutClickListener implements View.OnClickListener {

    private RelativeLayout layout;

    HideLayoutClickListener(NavigationDrawerActivity activity, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        layout.setVisibility(View.GONE);
    }

}
