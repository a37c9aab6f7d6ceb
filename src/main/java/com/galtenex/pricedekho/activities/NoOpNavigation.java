/*
 * A fragment whose only behaviour is inflating the no_op_navigation layout. It does not attach the
 * layout to the container, so the fragment manager adds the returned view itself.
 */
package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtenex.pricedekho.R;

public final class NoOpNavigation extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.no_op_navigation, container, false);
    }

}
