/*
 * Runs a login request in the background for the sign-in screen. The constructor at once shows a
 * progress dialog, stored on the owning fragment, that the user cannot cancel. The worker posts
 * the stored form to the login endpoint. onPostExecute closes the dialog, parses the reply into
 * the fragment's loginResponse and acts on its status. On success it tracks the login, saves the
 * session, clears promo and referrer data, shows the server message and toggles the activity's
 * sub-menu; when the screen was opened for an offer or supplier, it also opens that item's URL in
 * the browser. On failure it shows the message and tracks the failed attempt.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;

import java.util.List;

import org.apache.http.NameValuePair;

final class LoginTask extends WebServiceTask {
    /**
     * This is the fragment that holds the dialog, the response, the offer and the supplier; on
     * success its activity is cast to SignInSignUpActivity.
     */
    private SignInFragment owner;
   /**
    * Form fields posted unchanged to the login endpoint.
    */
   private List<NameValuePair> params;
   
    /**
     * Ignores the strings passed in and posts the stored form instead.
     */
    @Override
    protected Object request(String[] params) {
        return requestLogin();   
    }
    
    public LoginTask(SignInFragment signInFragment, Context context, List<NameValuePair> list) {
      
        super(context);
        owner = signInFragment;
        params=list;      
        // The dialog is created in the constructor, so it shows on the calling thread before the
        // task runs. Since it can't be cancelled by touch or back, only onPostExecute closes it.
        owner.progressDialog = ProgressDialog.show(context, null,context.getResources().getString(R.string.logging_in));
        owner.progressDialog.setCanceledOnTouchOutside(false);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
    /**
     * Any arguments passed to execute are ignored, and the caller starts the task with none.
     */
    @Override
    protected Object doInBackground(Object... args) {
        return requestLogin();  
    }
    
    @Override
    protected void onPostExecute(Object result) {
        String response = (String)result;
        
        // The dialog is closed first so it goes away even when the response is null or can't be
        // used.
        if(owner.progressDialog!=null)
            owner.progressDialog.cancel();
        
        if (response != null) {

            // The parsed reply is stored on the fragment, and a null parse result skips all
            // handling below.
            owner. loginResponse = Utils.parseJson(response, LoginSignUpWrapper.class);

            if (owner. loginResponse!= null) {
                // Check login result
                if (owner.loginResponse.isStatus()) {
                    //Tracking login event
                    Utils.trackLogin(owner.activity,"Login","",true);
                    // Save user data
                    Utils.saveUserSession(
                            owner.activity,
                            owner.database,
                            owner.loginResponse.getUserToken(),
                            owner.loginResponse.getUserName(),
                            owner.loginResponse.getUserEmail(),
                            owner.loginResponse.getSecondaryEmail(),
                            owner.loginResponse.isNewsletterEmail(),
                            owner.loginResponse.isReferralEmail(),
                            owner.loginResponse.isVerified(),
                            owner.loginResponse.getAvailableBalance());
                    
                    // Clear promo code and referrer information 
                    // after the session is saved
                    Utils.clearPromoAndReferrer(owner.activity);
                    
                    // Show toast
                    UiHelper.showToast(owner.activity,owner.loginResponse.getMessage());
                    
                    // With no offer or supplier this is a plain login, so only the sub-menu is
                    // toggled.
                    if(owner.offer==null && owner.supplier==null){
                        ( (SignInSignUpActivity)owner.activity).toggleSubMenu(true);
                    }
                    else{
                      // The tracking label prefers the offer over the supplier when both are set.
                      String  mOpenedFrom = owner.offer != null?"Offer":owner.supplier != null?"Product":"";
                        //Tracking redirection to offer page 
                      Utils.trackLoginRedirect(owner.activity, "Login",mOpenedFrom ,"",true);
                        ( (SignInSignUpActivity)owner.activity).toggleSubMenu(true);
                        // Same order of preference: the offer's landing URL, otherwise the
                        // supplier's URL.
                        UiHelper.openUrlInBrowser(owner.activity,owner. offer != null ? owner.offer.getLandingUrl() : owner.supplier != null ? owner.supplier.getUrl() : "");
                    }
                }
                else{
                    UiHelper.showToast(owner.activity,owner.loginResponse.getMessage());
                    //Tracking login event
                    Utils.trackLogin(owner.activity,"Login","",false); 
                    // A failed redirect is tracked only when the login was started from an offer
                    // or a supplier.
                    if(owner.offer != null || owner.supplier != null){
                    //Tracking redirection to offer page 
                        Utils.trackLoginRedirect(owner.activity, "Login",owner.offer != null?"Offer":owner.supplier != null?"Product":"","",false);
                    }
                }
            }
        }
        
        super.onPostExecute(result);
    }


    private String requestLogin() {
        String response = null;

        // A cancelled task skips the network call and returns null.
        if(!isCancelled()) {   
            response = Utils.postApiForm("https://api.shopping-app.example/WebService/UserLogin", params);
        }

        return response;
    }
    
    
}
