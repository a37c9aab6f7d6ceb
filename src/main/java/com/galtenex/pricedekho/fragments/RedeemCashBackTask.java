/*
 * Posts the redeem-cash-back form parameters to the web service in the background while a modal
 * progress dialog blocks the screen. The constructor creates the dialog and stores it on the
 * owning fragment, so it shows before execution starts and onPostExecute can dismiss it. The
 * message in the JSON reply is toasted, and a true status opens the account screen.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class RedeemCashBackTask extends WebServiceTask<String, Void, String> {
        private RedeemFragment owner;
        private List<NameValuePair> params;
        RedeemCashBackTask(RedeemFragment owner, Context context, List<NameValuePair> params) {
            super(context);
            this.owner = owner;
            this.params = params;
            // The dialog cannot be dismissed by touch or the back key, so the user waits until
            // onPostExecute cancels it.
            owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.hanging_on));
            owner.progressDialog.setCanceledOnTouchOutside(false);
            owner.progressDialog.setCancelable(false);
            owner.progressDialog.show();
        }

        @Override
        protected String request(String[] params) {
            return requestRedeem();
        }

        @Override
        protected String doInBackground(String... objects) {
            return requestRedeem();
        }

        /**
         * Returns null without posting if the task was cancelled, and onPostExecute treats null as
         * no reply.
         */
        private String requestRedeem() {
            if (!isCancelled()) {
                return Utils.postApiForm("https://api.catalog-site.example/WebService/RedeemCashBack?", params);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (owner.progressDialog != null) {
                owner.progressDialog.cancel();
            }
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.getString("message");
                    UiHelper.showToast(owner.activity, message);

                    // status is read as a string, so "true" in any letter case gives true and any
                    // other text gives false.
                    boolean status = Boolean.parseBoolean(json.getString("status"));
                    if (status) {
                        Utils.openAccountIfVerified(owner.activity, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }
    }
