/*
 * Posts the sign-up form to the registration web service on a background thread and applies the
 * reply to the SignUpFragment that created it. The constructor shows a blocking progress dialog
 * and stores it on the fragment. The background step posts the form parameters. onPostExecute then
 * closes the dialog, parses the reply into the fragment's loginResponse and, on success, saves the
 * session and passes control back through the fragment.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Registers a new user.
 */
final class RegisterUserTask extends WebServiceTask {
    /**
     * The fragment that owns the progress dialog and receives the parsed reply. Its offer,
     * supplier, promoText and savedPromoCode fields decide which tracking calls run once the reply
     * arrives.
     */
    private SignUpFragment fragment;

    public RegisterUserTask(SignUpFragment signUpFragment, Context context,
                            List<NameValuePair> postParams) {
        super(context);
        fragment = signUpFragment;
        params = postParams;
        // The dialog is kept on the fragment so onPostExecute can cancel it. Making it
        // non-cancelable stops the user from dismissing it, or touching the form behind it, while
        // the request runs.
        fragment.progressDialog = ProgressDialog.show(context, null, context
                .getResources().getString(R.string.text_progress_processing));
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }

    private List<NameValuePair> params;

    /**
     * Returns null without any network call once the task is cancelled, and onPostExecute treats
     * null as no reply.
     */
    private String requestRegistration() {
        return !isCancelled() ? Utils.postApiForm("https://api.shop-compare.example/WebService/RegisterUser",
                params) : null;
    }

    @Override
    protected Object request(String[] data) {
        // The data argument is ignored; the form parameters come from the constructor instead.
        return requestRegistration();
    }

    /**
     * @see AsyncTask#doInBackground(Object[])
     */
    @Override
    protected Object doInBackground(Object[] bodies) {
        return requestRegistration();
    }

    /**
     * @see AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Object respose) {
        String response = (String) respose;
        if (fragment.progressDialog != null)
            fragment.progressDialog.cancel();

        // When the reply is null or cannot be parsed, the user sees nothing beyond the dialog
        // closing.
        if (response != null) {
            fragment.loginResponse = Utils.parseJson(response,
                    LoginSignUpWrapper.class);

            if (fragment.loginResponse != null) {
                if (fragment.loginResponse.isStatus()) {

                    // Track Login
                    Utils.trackLogin(fragment.activity, "Sign Up", fragment.promoText,
                            true);
                    // Save user session
                    Utils.saveUserSession(fragment.activity, fragment.database, fragment.loginResponse.getUserToken(),
                            fragment.loginResponse.getUserName(), fragment.loginResponse.getUserEmail(),
                            fragment.loginResponse.getSecondaryEmail(), fragment.loginResponse.isNewsletterEmail(),
                            fragment.loginResponse.isReferralEmail(), fragment.loginResponse.isVerified(),
                            fragment.loginResponse.getAvailableBalance());

                    // Clear saved promo code after login
                    if (null != fragment.savedPromoCode && !fragment.savedPromoCode.isEmpty())
                        Utils.clearPromoAndReferrer(fragment.activity);

                    // With the toast flag set, the flow continues at once. Otherwise the options
                    // dialog is given the fragment, whose onResult also ends in
                    // proceedAfterSignUp.
                    if (fragment.loginResponse.isToast()) {
                        UiHelper.showToast(fragment.activity,
                                fragment.loginResponse.getMessage());
                        fragment.proceedAfterSignUp();
                    } else
                        UiHelper.showOptionsDialog(fragment.activity, fragment,
                                fragment.loginResponse.getMessage());
                } else {
                    UiHelper.showToast(fragment.activity,
                            fragment.loginResponse.getMessage());
                    // Track LoginFail
                    Utils.trackLogin(fragment.activity, "Sign Up",
                            fragment.promoText, false);
                    // Track Login Fail after redirection
                    if (fragment.offer != null || fragment.supplier != null) {
                        // Inside this check an offer wins over a supplier, so a failed sign-up
                        // with both present is tracked as Offer.
                        Utils.trackLoginRedirect(
                                fragment.activity,
                                "Sign Up",
                                fragment.offer != null ? "Offer"
                                        : fragment.supplier != null ? "Product" : "",
                                fragment.promoText, false);
                    }
                }
            }
        }
        // Reached on every path, including a null or failed reply.
        super.onPostExecute(response);
    }
}
