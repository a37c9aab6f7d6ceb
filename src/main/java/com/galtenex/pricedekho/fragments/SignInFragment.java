/*
 * Sign-in screen. setupViews connects the three buttons to onClick and reads an optional offer or
 * supplier from the launching intent. These fields, with the progress dialog and loginResponse,
 * are package-visible so LoginTask can use and fill them. Tapping sign in checks the fields
 * locally and, when they pass, starts a LoginTask with the form parameters. Sign up and forgot
 * password both just show an info dialog.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

public final class SignInFragment extends BaseFragment {
    // Ui references.
    private TextView signInButton;
    private TextView signUpButton;
    private TextView forgotPasswordText;
    private EditText emailField;
    private EditText passwordField;  
    
    /**
     * Kept so that a second login can't start while one is pending or running.
     */
    private AsyncTask<String, Void, String> loginTask;

    /**
     * Shown and closed by LoginTask.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by LoginTask from the parsed server reply.
     */
    LoginSignUpWrapper loginResponse;
    /**
     * Never changed here; sent as the token field of the login form.
     */
    private String userToken="";
    /**
     * Null unless the intent carried it; when set, a successful login also opens this item in the
     * browser.
     */
    Offer offer;
    Supplier supplier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_sign_in);
    }

    @Override
    protected void setupViews(View view) {
        // Ui references
        signInButton = (TextView) view.findViewById(R.id.sign_in_button);        
        signUpButton = (TextView) view.findViewById(R.id.sign_up_button);
        forgotPasswordText = (TextView) view.findViewById(R.id.tv_forgot_pwd);
		emailField = (EditText) view.findViewById(R.id.et_email);
        passwordField = (EditText) view.findViewById(R.id.et_password);
        
        // Apply typeface
        TypefaceApplier.apply(activity, signInButton);
        TypefaceApplier.apply(activity, signUpButton);
        TypefaceApplier.apply(activity, forgotPasswordText);
		TypefaceApplier.apply(activity, emailField);
        TypefaceApplier.apply(activity, passwordField);
        
        // Set click listeners
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        
        // Either extra may be missing, which leaves the field null.
        offer = (Offer)activity.getIntent().getSerializableExtra("offerObject");
        supplier = (Supplier)activity.getIntent().getSerializableExtra("supplierObject");
        
        // There is no remote data, so load time is logged once the views are set up.
        logLoadTime(null);
    }

    @Override
    protected void bindData() {
        // No data to load
    }

    @Override
    protected void onDataLoaded(String response) {
        // No data to show
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.sign_in_button:
                // Attempt login
                    String email=emailField.getText().toString();
                    // Checks run in order: empty fields, then email format, then password length.
                    // The email is trimmed only for the empty check, and the password is never
                    // trimmed, so spaces count toward its length.
                    String password = passwordField.getText().toString();
                    
                    
                    // Check if the entered data is valid
                    if (email.trim().equals("")||password.equals("")) {
                        // Only the first failing check shows a toast, and no request is made.
                        UiHelper.showToast(activity, activity.getResources().getString(R.string.enter_all_field));
                        
                    } else if(!UiHelper.isValidEmail(email)){
                        UiHelper.showToast(activity, activity.getResources().getString(R.string.invalid_email));                        
                        
                    } else if (password.length() < activity.getResources().getInteger(R.integer.password_length)) {
                        // The minimum password length comes from an integer resource.
                        UiHelper.showToast(activity, activity.getResources().getString(R.string.password_length_limit));                        
                        
                    } else {
                        // Skip if a login request is still in progress
                        if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
                            // The offer id is sent as text, or as an empty string without an
                            // offer. The task runs with no arguments because LoginTask posts its
                            // stored list.
                            loginTask = new LoginTask(this, activity, Utils.buildSignUpParams(
                                    email, password, userToken, "", Utils.getPromoCode(app), offer != null ? String.valueOf(offer.getId()) : ""));
                            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                
                break;

            // Forgot password and sign up both show the same info dialog.
            case R.id.tv_forgot_pwd:
            case R.id.sign_up_button:
                UiHelper.showInfoDialog(activity);                
                break;

            default:
                // Any other view id goes to the base class handler.
                super.onClick(v);
        }
    }
}
