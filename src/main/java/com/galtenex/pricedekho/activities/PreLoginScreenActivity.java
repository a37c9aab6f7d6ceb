/*
 * Runs the pre-login screen, which offers Facebook, Google and sign-up entry points, shows an
 * intro pager and, when a promo code is stored, sends a campaign request whose message replaces
 * the banner. onCreate wires the views and builds a GoogleApiClient that stays unconnected until
 * the Google button is tapped. onConnectionFailed and onActivityResult drive any resolution under
 * request code 0, and onConnected starts loginWithSocial, which runs a LoginTask.
 * handleLoginResult reads the shared loginResponse and either shows the choice dialog or calls
 * finishFlow. finishFlow leaves through onBackPressed with skipLanding set and opens the offer or
 * supplier URL when one was passed in.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.services.FacebookManager;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomViewPager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.fonts.typeface.util.TypefaceApplier;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class PreLoginScreenActivity extends NavigationDrawerActivity implements ResultCallback2, UrlCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private View bannerView;
    private CustomViewPager viewPager;
    private TextView fbButton;
    private TextView googleButton;
    private TextView signupButton;
    private EditText emailInput;
    private TextView messageView;
    private RelativeLayout optionsLayout;
    private RelativeLayout errorLayout;
    /**
     * Set to "google" in onConnected; handleLoginResult and finishFlow compare it
     * case-insensitively with the facebook string resource, and any other value is tracked as a
     * Google login.
     */
    String loginType = "";
    /**
     * Kept so loginWithSocial can drop a new request while an earlier login task has not finished.
     */
    private AsyncTask<String, Void, String> loginTask;
    FacebookManager socialLoginHelper;
    String secondaryText = "";
    ProgressDialog progressDialog;
    private GoogleApiClient googleApiClient;
    /**
     * True while a Google resolution activity is open; onConnectionFailed ignores resolvable
     * failures during that time, so only one resolution runs at once.
     */
    private boolean resolvingError;
    /**
     * Last resolvable Google failure, which requestMissingPermissions starts a resolution for.
     */
    private ConnectionResult connectionResult;
    /**
     * Set when the user taps the Google button, so that only a requested sign-in starts a
     * resolution on failure; cleared on connect or when the resolution is cancelled.
     */
    private boolean connectionRequested;
    String socialId = "";
    /**
     * Read from storage in onCreate; a non-empty value shows the banner and locked input, starts
     * the campaign request and rules out the choice dialog after sign-up.
     */
    String promoCode = "";
    private ApiUrlTask campaignTask;
    Supplier supplier;
    Offer offer;
    String email = "";
    /**
     * Set by toggleSubMenu so that onBackPressed neither tracks a Back redirect nor opens the
     * landing page when finishFlow is the one leaving.
     */
    private boolean skipLanding;
    BaseActivity baseActivity;
    LoginSignUpWrapper loginResponse;

    // Applies the social login response: stores the user, tracks the result and continues the flow.
    static void handleLoginResult(PreLoginScreenActivity activity) {
        // A null response returns without any toast, tracking or navigation.
        if (activity.loginResponse != null) {
            if (activity.loginResponse.isStatus()) {
                if (activity.loginType.equalsIgnoreCase(activity.getResources().getString(R.string.facebook))) {
                    Utils.trackLogin(activity.baseActivity, "FB Login", activity.email, true);
                } else {
                    Utils.trackLogin(activity.baseActivity, "Google Login", activity.email, true);
                }
                Utils.saveUserSession(activity.baseActivity, activity.dbService, activity.loginResponse.getUserToken(), activity.loginResponse.getUserName(),
                        activity.loginResponse.getUserEmail(), activity.loginResponse.getSecondaryEmail(), activity.loginResponse.isNewsletterEmail(),
                        activity.loginResponse.isReferralEmail(), activity.loginResponse.isVerified(), activity.loginResponse.getAvailableBalance());
                // Only a new sign-up with no offer, supplier or promo code, inside the Pricedekho
                // app, gets the choice dialog, with this activity as its ResultCallback2 whose
                // onResult calls finishFlow; for example getIsSignup 1 with promo code "X" goes
                // straight to finishFlow.
                if (activity.loginResponse.getIsSignup() == 1 && activity.offer == null && activity.supplier == null
                        && (activity.promoCode == null || activity.promoCode.isEmpty()) && Utils.isPricedekhoApp((Application) activity.app)) {
                    UiHelper.showChoiceDialog(activity.baseActivity, activity);
                } else {
                    activity.finishFlow();
                }
                // Runs after either branch above, so the stored promo code and referrer are
                // cleared on every successful login.
                Utils.clearPromoAndReferrer(activity.baseActivity);
                UiHelper.showToast(activity.baseActivity, activity.loginResponse.getMessage());
            } else {
                UiHelper.showToast(activity.baseActivity, activity.loginResponse.getMessage());
                if (activity.loginType.equalsIgnoreCase(activity.getResources().getString(R.string.facebook))) {
                    Utils.trackLogin(activity.baseActivity, "FB Login", activity.email, false);
                    // A failed redirect is tracked only when the login began from an offer or
                    // product, labelled Offer when an offer is present.
                    if (activity.offer != null || activity.supplier != null) {
                        Utils.trackLoginRedirect(activity.baseActivity, "FB Login",
                                activity.offer != null ? "Offer" : activity.supplier != null ? "Product" : "", activity.email, false);
                    }
                } else {
                    Utils.trackLogin(activity.baseActivity, "Google Login", activity.email, false);
                    if (activity.offer != null || activity.supplier != null) {
                        Utils.trackLoginRedirect(activity.baseActivity, "Google Login",
                                activity.offer != null ? "Offer" : activity.supplier != null ? "Product" : "", activity.email, false);
                    }
                }
            }
        }
    }

    public PreLoginScreenActivity() {
        // Passes no fragment and the "PreLogin" screen name; the screen content comes from the
        // layout set in onCreate.
        super(null, "PreLogin", TitleIcon.TITLE_LOGO, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu on this screen.
        return false;
    }

    @Override
    protected final void setupLayout() {

    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {

    }

    @Override
    protected final void initDrawer() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared only when no promo code is stored; while true the login options are hidden
        // unless an offer or supplier was passed, though the app check at the end of onCreate can
        // override that.
        boolean hasCampaign = true;
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login_screen);
        baseActivity = this;

        // Logs the hash of each signing certificate
        try {
            // The lookup uses a fixed package name; a missing package or SHA digest skips the
            // logging and onCreate continues.
            PackageInfo info = getPackageManager().getPackageInfo("com.galtenex.pricedekho", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        socialLoginHelper = new FacebookManager(baseActivity);

        bannerView = (View)findViewById(R.id.view);
        bannerView.setVisibility(View.GONE);
        messageView = (TextView) findViewById(R.id.view_message);
        TypefaceApplier.apply(baseActivity, messageView);
        messageView.setVisibility(View.GONE);
        emailInput = (EditText) findViewById(R.id.email_input);
        fbButton = (TextView) findViewById(R.id.fb_button);
        googleButton = (TextView) findViewById(R.id.google_button);
        signupButton = (TextView) findViewById(R.id.sign_up_button);

            // Each button gets its own drawable with an 8 px corner radius; sharing one instance
            // would leave all three with the last color set.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(8);
            gd.setColor(getResources().getColor(R.color.facebook_color));
            fbButton.setBackgroundDrawable(gd);

            gd = new GradientDrawable();
            gd.setCornerRadius(8);
            gd.setColor(getResources().getColor(R.color.google_color));
            googleButton.setBackgroundDrawable(gd);

            gd = new GradientDrawable();
            gd.setCornerRadius(8);
            gd.setColor(getResources().getColor(R.color.button_color_red));
            signupButton.setBackgroundDrawable(gd);

            TypefaceApplier.apply(this, emailInput);
            TypefaceApplier.apply(this, fbButton);
            TypefaceApplier.apply(this, googleButton);
            TypefaceApplier.apply(this, signupButton);

            fbButton.setOnClickListener(this);
            googleButton.setOnClickListener(this);
            signupButton.setOnClickListener(this);
            optionsLayout = (RelativeLayout) findViewById(R.id.options_holder);
            errorLayout = (RelativeLayout) findViewById(R.id.error_holder);
            emailInput = (EditText) findViewById(R.id.email_input);
            TypefaceApplier.apply(baseActivity, emailInput);
            // A promo code passed in the intent goes into the hidden input, so the sign-up path
            // and loginWithSocial still read it from the input text.
            String gmailPromo = getIntent().getStringExtra("promoCode");
            if (gmailPromo != null && !gmailPromo.isEmpty()) {
                messageView.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
                emailInput.setText(gmailPromo);
                emailInput.setVisibility(View.GONE);
            }

            // Runs after the intent check, so a stored promo code replaces the intent value in the
            // input and shows it locked.
            promoCode = Utils.getPromoCode(app);
            if (promoCode != null && !promoCode.isEmpty()) {
                messageView.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                emailInput.setText(promoCode);
                emailInput.setEnabled(false);
                emailInput.setVisibility(View.VISIBLE);
                if (promoCode != null && !promoCode.isEmpty() && (campaignTask == null || campaignTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    // The campaign reply arrives in onUrlReady, which swaps the banner for the
                    // server message.
                    campaignTask = new ApiUrlTask(this, this);
                    if (campaignTask.getStatus() != AsyncTask.Status.RUNNING) {
                        campaignTask.startRequest(checkPermissions());
                    }
                }
            } else {
                emailInput.setEnabled(true);
                emailInput.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
                hasCampaign = false;
            }
            offer = (Offer) getIntent().getSerializableExtra("offerObject");
            supplier = (Supplier) getIntent().getSerializableExtra("supplierObject");
            // With an offer or supplier present, the options, message and banner are all hidden
            // whatever the promo state.
            if (offer == null && supplier == null) {
                if (hasCampaign) {
                    optionsLayout.setVisibility(View.GONE);
                } else {
                    optionsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                optionsLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
            }


            final ImageView apIndicator = (ImageView) findViewById(R.id.ap_indicator);
            viewPager = (CustomViewPager) findViewById(R.id.preLoginViewPager);
            IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(this, baseActivity);


            viewPager.setAdapter(introPagerAdapter);

            // The pager starts at page 0, so the first indicator image is set here; later pages
            // are left to IntroPageChangeListener, which receives the same indicator view.
            if (viewPager.getCurrentItem() == 0) {

                apIndicator.setImageResource(R.drawable.ap_1);

            }

            viewPager.setOnPageChangeListener(new IntroPageChangeListener(this, apIndicator));

            // Built with Plus login scope but only connected from onClick, so no Google sign-in
            // starts until the button is tapped.
            googleApiClient = new GoogleApiClient.Builder(baseActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();

            // Runs last, so in the Pricedekho app the options are shown even when the promo or
            // offer checks above hid them; other apps hide the options and show the error holder
            // with the pricedekho icon and errMessage text.
            if (Utils.isPricedekhoApp((Application) app)) {
                optionsLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                signupButton.setText(getResources().getString(R.string.already_have_text));
            } else {
                optionsLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                if (Utils.isBuyingIqApp((Application) app)) {
                    signupButton.setText(getResources().getString(R.string.sign_up_text));
                } else {
                    signupButton.setText(getResources().getString(R.string.header_text_login));
                }

                ImageView imageView = (ImageView) findViewById(R.id.pd_icon);
                TextView message1 = (TextView) findViewById(R.id.error_message1);
                TypefaceApplier.apply(baseActivity, message1);
                message1.setVisibility(View.GONE);
                TextView message2 = (TextView) findViewById(R.id.error_message2);
                TypefaceApplier.apply(baseActivity, message2);
                imageView.setImageResource(R.drawable.pricedekho);
                message2.setText(getResources().getString(R.string.errMessage));
            }
        }


    /**
     * Builds the campaign URL with the device id, the URL-encoded referrer and the stored promo
     * code; if UTF-8 encoding throws, "" is returned.
     */
    private String checkPermissions() {
        String url = "";
        try {
            url = "https://api.catalog.example/WebService/updateCampaign?" + Utils.buildApiParams(baseActivity.getScreenName(), null, AppConfig.getInstance(),
                    new String[]{"id_device", AppConfig.getInstance().getDeviceId(),
                            "referrer", URLEncoder.encode(Utils.getReferrer(app), "UTF-8"),
                            "promocode", Utils.getPromoCode(app)
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
    @Override
    public final void onUrlReady(String response) {
        // Puts the reply's message in place of the banner, shown only when no offer is present; a
        // missing message key throws JSONException, which is caught and leaves the views
        // unchanged.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                messageView.setText(message);
                if (bannerView!=null){
                bannerView.setVisibility(View.GONE);
                }
                if (offer == null) {
                    messageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {

        // This screen sends its own open event, named PreLogin, or for example PreLogin-Offer when
        // an offer was passed.
        trackScreens = false;
        if (offer == null && supplier == null) {
            TrackerUtil.trackScreenOpen(this, "PreLogin");
        } else {
            TrackerUtil.trackScreenOpen(this, "PreLogin-" + (offer != null ? "Offer" : supplier != null ? "Product" : ""));
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreens = false;
        if (offer == null && supplier == null) {
            TrackerUtil.trackScreenClose(this, "PreLogin");
        } else {
            TrackerUtil.trackScreenClose(this, "PreLogin-" + (offer != null ? "Offer" : supplier != null ? "Product" : ""));
        }
        // The client is disconnected when the screen stops; a later Google tap connects it again.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_button:
                // Needs a network and the Facebook helper; otherwise the tap does nothing.
                if (Utils.isNetworkConnected(this) && socialLoginHelper != null) {
                    socialLoginHelper.login(new FacebookLoginCallback(this));
                }
                break;
            case R.id.google_button:
                if (Utils.isNetworkConnected(this)) {
                    // The progress dialog is created once and reused; later taps only re-show it,
                    // kept non-cancellable until a connection result dismisses it.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.google_process_message));
                    }
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    connectionRequested = true;
                    if (googleApiClient != null) {
                        googleApiClient.connect();
                    }
                    // If the client is not connecting after connect, requestMissingPermissions
                    // starts a stored resolution or calls connect again.
                    if (!googleApiClient.isConnecting()) {
                        // Indicate that a sign-in has been initiated.
                        connectionRequested = true;
                        requestMissingPermissions();
                    }
                }
                break;
            case R.id.sign_up_button:
                if (Utils.isNetworkConnected(this)) {
                    // Sign-up receives the offer, supplier and trimmed input text, which holds the
                    // promo code when one was set.
                    Utils.openSignInSignUp(this, offer, supplier, emailInput.getText().toString().trim());
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    private void requestMissingPermissions() {
        // Request code 0 ties the resolution result to the first branch of onActivityResult.
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                resolvingError = true;
                connectionResult.startResolutionForResult(baseActivity, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
            }
        }
        // Reset to not resolving error if resolution failed.
        resolvingError = false;
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Any failure cancels the progress dialog before deciding how to recover.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // An unresolvable failure shows the Play Services error dialog, if one exists for the
        // code.
        if (!result.hasResolution()) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), baseActivity, 0);
            if (errorDialog != null) {
                errorDialog.show();
            }
        } else if (!resolvingError) {
            connectionResult = result;
            if (connectionRequested) {
                requestMissingPermissions();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        try {
            // A cancelled resolution clears connectionRequested so later failures do not reopen
            // it; either way the client reconnects unless a connection is already in progress.
            if (requestCode == 0) {
                if (responseCode != Activity.RESULT_OK) {
                    connectionRequested = false;
                }
                resolvingError = false;
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            } else {
                super.onActivityResult(requestCode, responseCode, intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Clearing the request first keeps later failures from starting a resolution on their own.
        connectionRequested = false;
        try {
            if ((Plus.PeopleApi.getCurrentPerson(googleApiClient)) != null) {
                socialId = Plus.PeopleApi.getCurrentPerson(googleApiClient).getId();
                String emailAddress = Plus.AccountApi.getAccountName(googleApiClient);
                // The Facebook id is passed empty and the Google person id is passed as the social
                // id.
                loginType = "google";
                loginWithSocial(emailAddress, "", socialId);
            } else {
                // Without person data no login starts, so the progress dialog is dismissed here;
                // an exception below does the same.
                Toast.makeText(baseActivity.getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects right away after a suspension.
        googleApiClient.connect();
    }




    /**
     * The email field is filled from the input box (a promo code or empty), not from emailId; both
     * go into the sign-up params with the offer id, or "" when there is no offer.
     */
    final void loginWithSocial(String emailId, String fbUserId, String personId) {
        email= emailInput.getText().toString().trim();
        if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
            loginTask = new LoginTask(this, baseActivity, Utils.buildSignUpParams(emailId, fbUserId, loginType, personId, email,
                    offer != null ? String.valueOf(offer.getId()) : ""));
            // Runs on the thread pool rather than the default serial executor, so it does not wait
            // behind other AsyncTasks.
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out of a login begun from an offer or product tracks a Back redirect and opens
        // its landing URL, unless finishFlow has set skipLanding.
        if (!skipLanding && (offer != null || supplier != null)) {
            Utils.trackLoginRedirect(this, "Back", offer != null ? "Offer" : supplier != null ? "Product" : "", "", false);
            UiHelper.openUrlInBrowser(this, offer != null ? offer.getLandingUrl() : supplier != null ? supplier.getUrl() : "");
        }
        // When BaseActivity.sInitialized is false, openHome is called instead of the default back
        // handling.
        if (BaseActivity.sInitialized) {
            super.onBackPressed();
        } else {
            Utils.openHome(this);
        }
    }

    /**
     * skipLanding is never reset, so any later back press in this instance also skips the landing
     * page.
     */
    private void toggleSubMenu(boolean open) {
        skipLanding = true;
        onBackPressed();
    }

    @Override
    public final void onResult(List<Object> extras) {
        finishFlow();
    }

    @Override
    public final void closeDrawer() {
        finishFlow();
    }

    /**
     * Without an offer or supplier it only leaves the screen; with one it tracks a successful
     * redirect, leaves, then opens the offer landing URL or else the supplier URL in the browser.
     */
    final void finishFlow() {
        if (offer == null && supplier == null) {
            toggleSubMenu(true);
        } else {
            if (loginType.equalsIgnoreCase(getResources().getString(R.string.facebook))) {
                Utils.trackLoginRedirect(baseActivity, "FB Login", offer != null ? "Offer" : supplier != null ? "Product" : "", email, true);
            } else {
                Utils.trackLoginRedirect(baseActivity, "Google Login", offer != null ? "Offer" : supplier != null ? "Product" : "", email, true);
            }
            toggleSubMenu(true);
            UiHelper.openUrlInBrowser(baseActivity, offer != null ? offer.getLandingUrl() : supplier != null ? supplier.getUrl() : "");
        }
    }



}
