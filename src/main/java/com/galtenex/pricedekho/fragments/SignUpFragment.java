/*
 * Runs the sign-up screen: it collects an email, a password and an optional promo code, validates
 * them, and starts a RegisterUserTask that reports back into this fragment. How the promo area
 * looks depends on a referrer code in the intent, a promo code stored earlier, and whether an
 * offer or supplier came with the intent. A stored promo code also starts a campaign request in
 * bindData, whose JSON message is shown by onDataLoaded. Several fields are package-visible
 * because RegisterUserTask reads and writes them. After a successful registration,
 * proceedAfterSignUp either opens the offer or supplier URL or only shows the activity's sub menu.
 */
package com.galtenex.pricedekho.fragments;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public final class SignUpFragment extends BaseFragment implements ResultCallback2 {
    /**
     * Loader for the campaign message. It is recreated only after a previous run has finished,
     * because an AsyncTask instance can execute just once.
     */
    private FragmentListLoader campaignTask;
    private View promoContainer;
    private TextView messageView;
    /**
     * Promo code saved earlier, if any.
     */
    String savedPromoCode;
    private TextView submitButton;
    private TextView titleView;
    private TextView applyPromoButton;
    private TextView emailLabel;
    private TextView termsLink;
    private EditText emailField;
    private EditText passwordField;
    private EditText promoField;
    /**
     * Offer passed in the intent, if any.
     */
    Offer offer;
    /**
     * Supplier passed in the intent, if any.
     */
    Supplier supplier;
    /**
     * Mark if Terms and conditions are read and accepted
     */
    private CheckBox termsCheckBox;
    /**
     * The current registration request. A new one starts only when this is null or finished, so
     * repeated taps during a request start nothing.
     */
    private AsyncTask<String, Void, String> registerTask;
    /**
     * Dialog for long term processes
     */
    ProgressDialog progressDialog;
    /**
     * Store the sever's response.
     */
    LoginSignUpWrapper loginResponse;
    /**
     * Promo code entered by the user, also used for tracking
     */
    String promoText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_signup);
    }

    @Override
    protected void setupViews(View view) {
        promoContainer = view.findViewById(R.id.promo_message_layout);
        promoContainer.setVisibility(View.GONE);

        messageView = (TextView) view
                .findViewById(R.id.referrer_promo_suggestion_text);
        messageView.setVisibility(View.GONE);

        submitButton = (TextView) view.findViewById(R.id.bt_signup);
        titleView = (TextView) view.findViewById(R.id.page_title_txtview);
        applyPromoButton = (TextView) view.findViewById(R.id.txtview_btn_add_new_promo_login_bottom);
        emailLabel = (TextView) view.findViewById(R.id.txtview_email);
        termsLink = (TextView) view.findViewById(R.id.link_terms_lable);

        emailField = (EditText) view.findViewById(R.id.editText_email);
        passwordField = (EditText) view.findViewById(R.id.password);
        promoField = (EditText) view.findViewById(R.id.txt_login_promocode_signin);
        termsCheckBox = (CheckBox) view.findViewById(R.id.checkBox_terms);

        TypefaceApplier.apply(activity, messageView);
        TypefaceApplier.apply(activity, submitButton);
        TypefaceApplier.apply(activity, titleView);
        TypefaceApplier.apply(activity, applyPromoButton);
        TypefaceApplier.apply(activity, emailLabel);
        TypefaceApplier.apply(activity, termsLink);
        TypefaceApplier.apply(activity, emailField);
        TypefaceApplier.apply(activity, passwordField);
        TypefaceApplier.apply(activity, promoField);

        submitButton.setOnClickListener(this);
        applyPromoButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);

        // A referrer code from the intent fills in the promo field, leaves it editable and hides
        // the apply button.
        String savedReferrerCode = activity.getIntent()
                .getStringExtra("promoCode");
        if (null != savedReferrerCode && !savedReferrerCode.isEmpty()) {
            messageView.setVisibility(View.GONE);
            promoContainer.setVisibility(View.GONE);
            promoField.setText(savedReferrerCode);
            promoField.setVisibility(View.VISIBLE);
            applyPromoButton.setVisibility(View.GONE);
        }

        // display SavedPromoCode at top if exists without campaign message
        savedPromoCode = Utils.getPromoCode(app);

        // A stored promo code wins over the referrer code: it replaces the field text, locks the
        // field and shows the promo container. When neither code exists, the field is hidden and
        // the apply button is offered instead.
        if (null != savedPromoCode && !savedPromoCode.isEmpty()) {
            messageView.setVisibility(View.GONE);
            promoContainer.setVisibility(View.VISIBLE);
            promoField.setText(savedPromoCode);
            promoField.setEnabled(false);
            promoField.setVisibility(View.VISIBLE);
            applyPromoButton.setVisibility(View.GONE);
        } else if (null == savedReferrerCode || savedReferrerCode.isEmpty()) {
            promoField.setEnabled(true);
            messageView.setVisibility(View.GONE);
            promoContainer.setVisibility(View.GONE);
            promoField.setVisibility(View.GONE);
            applyPromoButton.setVisibility(View.VISIBLE);
        }

        // Runs after the branches above, so when isPricedekhoApp returns false the apply button
        // stays hidden whatever promo state was chosen.
        if (!Utils.isPricedekhoApp((Application) app)) { // Hide the promo
            // button where promo codes are not supported
            applyPromoButton.setVisibility(View.GONE);
        }

        // RegisterUserTask reads these back for failure tracking, and proceedAfterSignUp uses them
        // to choose the redirect target.
        offer = (Offer) activity.getIntent().getSerializableExtra("offerObject");
        supplier = (Supplier) activity.getIntent().getSerializableExtra("supplierObject");

        // In case of Offer or Supplier message container and promo container
        // must not be visible
        if (offer != null || supplier != null) {
            messageView.setVisibility(View.GONE);
            promoContainer.setVisibility(View.GONE);
        }

        // A null key is logged because this screen has no search text.
        logLoadTime(null);
    }

    @Override
    protected void bindData() {
        // The campaign call is made only for a stored promo code. A task that is still pending is
        // executed rather than replaced, and a running one is left alone.
        if (null != savedPromoCode && !savedPromoCode.isEmpty()) {
            if ((campaignTask == null)
                    || (campaignTask.getStatus() == AsyncTask.Status.FINISHED))
                campaignTask = new FragmentListLoader(this, activity);

            if (campaignTask.getStatus() != AsyncTask.Status.RUNNING)
                campaignTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildCampaignUrl());
        }
    }

    /**
     * Constructs campaign url
     */
    private String buildCampaignUrl() {
        // Starts empty, so an encoding failure yields an empty URL rather than null. The referrer
        // is URL-encoded as UTF-8, while the device id and promo code are passed as returned.
        String url = "";
        try {
            url = "https://api.shop-compare.example/WebService/updateCampaign?"
                    + Utils.buildApiParams(
                    this.activity.getScreenName(),
                    null,
                    AppConfig.getInstance(),
                    new String[]{"id_device", AppConfig.getInstance()
                            .getDeviceId(), "referrer",
                            URLEncoder.encode(Utils.getReferrer(app), "UTF-8"),
                            "promocode", Utils.getPromoCode(app)});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected void onDataLoaded(String result) {
        // Expects a JSON object with a message string. Malformed JSON or a missing key is caught
        // and printed, and the views stay as they were.
        try {
            if (result != null) {
                JSONObject response = new JSONObject(result);
                String message = response.getString("message");

                messageView.setText(message);
                if (promoContainer != null)
                    promoContainer.setVisibility(View.GONE);
                // The promo container is hidden either way, but the message is shown only when no
                // offer came with the intent.
                if (offer == null)
                    messageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.link_terms_lable:
                Utils.openWebViewScreen(activity, "http://www.shop-compare.example/terms-and-conditions.html", getResources()
                        .getString(R.string.terms_and_conditions));
                break;

            case R.id.txtview_btn_add_new_promo_login_bottom:
                promoField.setVisibility(View.VISIBLE);
                applyPromoButton.setVisibility(View.GONE);
                break;

            case R.id.bt_signup:
                String email = emailField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                // Kept in a field rather than a local because RegisterUserTask and
                // proceedAfterSignUp read it for tracking.
                promoText = promoField.getText().toString()
                        .trim();

                // Check for data validations
                if (!email.trim().equals("") && !password.equals("")) {
                    if (!UiHelper.isValidEmail(email)) {
                        UiHelper.showToast(activity,
                                activity.getResources().getString(
                                        R.string.error_invalid_email));
                        break;
                    }
                    if (password.length() < activity.getResources().getInteger(
                            R.integer.PASSWORD_MINIMUM_LENGHT)) {
                        UiHelper.showToast(activity,
                                activity.getResources().getString(
                                        R.string.error_min_password));
                        break;
                    }
                    if (!termsCheckBox.isChecked()) {
                        UiHelper.showToast(activity,
                                getResources().getString(R.string.error_terms));
                        break;
                    }
                } else {
                    UiHelper.showToast(activity, activity
                            .getResources().getString(
                                    R.string.error_invalid_email_password));
                    break;
                }

                if (registerTask == null
                        || registerTask.getStatus() == AsyncTask.Status.FINISHED) {
                    // An offer sign-up sends the offer id as text; any other sign-up sends an
                    // empty string.
                    registerTask = new RegisterUserTask(this, activity,
                            Utils.buildLoginParams(email, password,
                                    promoText, offer != null ? String.valueOf(offer.getId()) : ""));
                    registerTask
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Receives the result of the options dialog to which RegisterUserTask passes this fragment.
     * The list content is ignored.
     */
    @Override
    public void onResult(List<Object> results) {
        proceedAfterSignUp();
    }

    /**
     * After sign up proceed to either home page or to offer landing URL
     */
    final void proceedAfterSignUp() {
        if (offer != null || supplier != null) {
            // Track signup after redirection
            Utils.trackLoginRedirect(activity, "Sign Up",
                    offer != null ? "Offer" : supplier != null ? "Product" : "",
                    promoText, true);

            // Make sub menu visible
            ((SignInSignUpActivity) activity).toggleSubMenu(true);

            // Open offer or product url
            UiHelper.openUrlInBrowser(activity, offer != null ? offer
                    .getLandingUrl() : supplier != null ? supplier
                    .getUrl() : "");
        } else {
            // Make sub menu visible
            ((SignInSignUpActivity) activity).toggleSubMenu(true);
        }
    }

    @Override
    public void closeDrawer() {
    }

}
