/*
 * Copies the retailer id of the selected spinner item into fragment.retailerId, which
 * ClaimSubmitClickListener checks before it posts a claim.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galtenex.pricedekho.json.objects.BrandModel;

final class BrandSelectedListener implements AdapterView.OnItemSelectedListener {
    private Spinner spinner;
    private AccountFragment2 fragment;

    BrandSelectedListener(AccountFragment2 fragment, Spinner spinner) {
        this.fragment = fragment;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View claimsView, int position, long id) {
        // The placeholder entry at position 0 has id "0", which the submit listener rejects as "no
        // retailer chosen".
        BrandModel brand = (BrandModel) spinner.getSelectedItem();
        fragment.retailerId = brand.getStrId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
