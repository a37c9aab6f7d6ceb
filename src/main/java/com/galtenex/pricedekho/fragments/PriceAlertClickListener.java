/*
 * Click handler for the price alert form: it reads the trimmed email and price and, when the alert
 * checkbox is ticked, checks them in order, stopping at the first failure with a toast. Input that
 * passes is logged as a tracking event and sent by a PriceAlertTask, with parameters built by the
 * host. An unticked box only shows a hint toast.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class PriceAlertClickListener implements View.OnClickListener {
    private ProductDetailFragment host;
    private EditText emailField;
    private EditText priceField;
    private CheckBox alertCheckBox;

    PriceAlertClickListener(ProductDetailFragment host, EditText emailField, EditText priceField, CheckBox alertCheckBox) {
        this.host = host;
        this.emailField = emailField;
        this.priceField = priceField;
        this.alertCheckBox = alertCheckBox;
    }

    @Override
    public final void onClick(View view) {
        String email = this.emailField.getText().toString().trim();
        String price = this.priceField.getText().toString().trim();
        if(this.alertCheckBox.isChecked()) {
            // Invalid input stops the alert from being sent
            if(email.equals("") || price.equals("")) {
                UiHelper.showToast(this.host.activity, "All fields are required.");
                return;
            } else if(!UiHelper.isValidEmail(email)) {
                UiHelper.showToast(this.host.activity, "Please enter valid email.");
                return;
            } else if(!isValidPrice(price)) {
                UiHelper.showToast(this.host.activity, "Please enter valid price.");
                return;
            } else if(this.host.isTabletLayout && Long.parseLong(price) >= this.host.product.getPrice()) {
                UiHelper.showToast(this.host.activity, "Alert price should be less than lower price.");
                return;
            } else if(!this.host.isTabletLayout && this.host.detailsWrapper.getLowestSupplier() != null && Long.parseLong(price) >= this.host.detailsWrapper.getLowestSupplier().getPrice()) {
                UiHelper.showToast(this.host.activity, "Alert price should be less than current price.");
                return;
            }

            TrackerUtil.trackEvent("priceAlert", Utils.toParamMap(new String[]{"pageType", this.host.activity.getScreenName(), "category", this.host.product.getCategoryName(), "brand", this.host.product.getBrand(), "product", this.host.product.getName(), "price", Long.toString(this.host.product.getPrice())}));
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new PriceAlertTask(this.host, this.host.activity, this.host.buildPriceAlertParams(email, price)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            // With the box unchecked, only a hint is shown.
            Toast toast = Toast.makeText(this.host.activity, this.host.getResources().getString(R.string.email_alert_toast), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Accepts any string Long.parseLong can read, including a leading minus sign; text that is not
     * a number, or is outside the long range, gives false.
     */
    private static boolean isValidPrice(String price) {
        try {
            Long.parseLong(price);
            return true;
        } catch(NumberFormatException e) {
            return false;
        }
    }
}
