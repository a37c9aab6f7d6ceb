/*
 * Handles the price-alert confirm button: it checks the terms box and the email, closes the
 * dialog, logs a tracking event and starts one alert request. The request task is stored on the
 * shared PriceAlertDialog, so a later tap can see whether a send is still pending or running.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.galtenex.pricedekho.json.objects.AppConfig;

final class ConfirmClickListener2 implements View.OnClickListener {
    private PriceAlertDialog dialog;

    ConfirmClickListener2(PriceAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // Without the terms box ticked nothing else happens, not even re-enabling the anchor view.
        if (dialog.termsCheckBox.isChecked()) {
            if (dialog.anchorView != null) {
                dialog.anchorView.setEnabled(true);
            }
            // The email is trimmed first, so input made only of spaces counts as blank and gets
            // the first error.
            String emailId = dialog.emailInput.getText().toString().trim();
            if (emailId.equals("")) {
                UiHelper.showToast(dialog.activity, "Please enter email.");
            } else if (!UiHelper.isValidEmail(emailId)) {
                UiHelper.showToast(dialog.activity, "Please enter valid email.");
            } else {
                // The dialog closes before the request starts, so the reply message is later shown
                // on the activity, not in this dialog.
                dialog.dialog.cancel();
                // The tracking array lists each key followed by its value: page type, category,
                // brand and product name.
                TrackerUtil.trackEvent("launchAlert", Utils.toParamMap(new String[]{"pageType", dialog.activity.getScreenName(), "category", dialog.product.getCategoryName(), "brand", dialog.product.getBrand(), "product", dialog.product.getName()}));
                // A second confirm while the earlier task is PENDING or RUNNING sends nothing;
                // only a missing or FINISHED task lets a new one start.
                if (dialog.alertTask == null || dialog.alertTask.getStatus() == AsyncTask.Status.FINISHED) {
                    List<NameValuePair> params = new ArrayList<>();
                    // Add parameter token.
                    String token = AppConfig.getInstance().getToken();
                    params.add(new BasicNameValuePair("token", token));
                    // Add parameter country.
                    String country = AppConfig.getInstance().getCountryCode();
                    params.add(new BasicNameValuePair("country_code", country));
                    // Add parameter language.
                    String language = AppConfig.getInstance().getLanguage();
                    params.add(new BasicNameValuePair("language", language));
                    // Add parameter resource type.
                    params.add(new BasicNameValuePair("resource_type", "android"));
                    // Add parameter medium.
                    params.add(new BasicNameValuePair("medium", "pd"));
                    // Add parameter id product.
                    String idProduct = Long.toString(dialog.product.getId());
                    // The product id is sent as its decimal text, so an id of 12345 becomes
                    // "12345".
                    params.add(new BasicNameValuePair("id_product", idProduct));
                    // Add parameter email.
                    params.add(new BasicNameValuePair("email", emailId));
                    // Add parameter alert type.
                    String type = "launch";
                    params.add(new BasicNameValuePair("type", type));
                    dialog.alertTask = new AlertRequestTask(dialog, dialog.activity, params);
                    // The thread-pool executor lets this request run alongside other AsyncTasks
                    // instead of queuing behind them on the serial default.
                    dialog.alertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
            }
        } else {
            Toast.makeText(dialog.activity, "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        }
    }
}
