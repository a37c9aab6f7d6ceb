/*
 * Shows the signed-in user's profile and balance, a verify row, a two-tab area holding a claim
 * form and a list of submitted claims, and footer links. setupViews finds the views, attaches
 * listeners, starts the footer details task and opens on the claims tab. bindData then fills the
 * profile from the host activity's UserDetails, starts FormFetchAsyncTask to build the claim form,
 * and lists the claims held by supportTab. The package-private fields are state shared with the
 * listener and task classes in this package. The form task fills formLayout and sets receiptImage,
 * the spinner listener sets retailerId, onActivityResult sets receiptData, and
 * ClaimSubmitClickListener reads all of them to post a claim. bindData reads views and userDetails
 * that setupViews assigns, so it expects setupViews to have run first.
 */
package com.galtenex.pricedekho.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.MissingCashbackClaim;
import com.galtenex.pricedekho.json.objects.SupportTab;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Account page with the user's balance, the missing cashback claim form
 * and the list of submitted claims.
 */
public final class AccountFragment2 extends BaseFragment {

    /** The balance view. */
    private TextView balanceView;

    /** The last login view. */
    private TextView lastLoginView;

    /** The email view. */
    private TextView emailView;

    /** The name view. */
    private TextView nameView;

    /** The phone view. */
    private TextView phoneView;

    /** The avatar. */
    private CustomImageView avatar;

    /** The form tab. */
    private TextView formTab;

    /** The claims tab. */
    private TextView claimsTab;

    /** The form layout. */
    LinearLayout formLayout;

    /** The claims layout. */
    private LinearLayout claimsLayout;

    /** The form task. */
    private AsyncTask<String, Void, String> formTask;

    /**
     * Task started by VerifyClickListener. A new one is created only when this is null or
     * finished, so taps made while it runs start nothing.
     */
    AsyncTask<String, Void, String> verifyTask;

    /** The claim task. */
    AsyncTask<String, Void, String> claimTask;

    /** The image view. */
    ImageView receiptImage;

    /** The encoded receipt image. */
    String receiptData;

    /** The retailer. */
    String retailerId;

    /**
     * Dialog created and shown by the ClaimAsyncTask constructor, and cancelled in that task's
     * onPostExecute when the response arrives.
     */
    ProgressDialog progressDialog;
    /** The activity. */
    MyAccountActivity accountActivity;

    /** The user details. */
    private UserDetails userDetails;

    /** The details task. */
    private AsyncTask<String, Void, String> detailsTask;

    /** The wallet button. */
    private TextView walletButton;

    /**
     * Source of the listed claims. When null, bindData neither loads the claim form nor lists
     * claims. A fragment that the system recreates through the no-argument constructor reads it
     * back from the arguments.
     */
    private SupportTab supportTab;
    LinearLayout footerLayout;

    /**
     * Instantiates a new account fragment.
     */
    public AccountFragment2() {
    }

    /**
     * Puts the tab into the arguments as well as the field. onCreateView overwrites the field from
     * these arguments, so the argument is the value that takes effect once the view exists.
     */
    public AccountFragment2(SupportTab supportTab) {
        this.supportTab = supportTab;
        Bundle arguments = new Bundle();
        arguments.putSerializable("supportTab", supportTab);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set, as the one-argument constructor does. getArguments()
        // returns null for a fragment built with the empty constructor and given no arguments, and
        // this line then throws.
        supportTab = (SupportTab) getArguments().getSerializable("supportTab");
        return super.createView(inflater, container, R.layout.fragment_my_account2);
    }

    /**
     * Initialize view variables.
     * @param view
     *            the view
     */
    @Override
    protected void setupViews(View view) {
        // The host must be a MyAccountActivity, or this cast throws. The wallet and history
        // listeners rely on accountActivity being set here.
        accountActivity = (MyAccountActivity) activity;
        // May be null, in which case bindData leaves the name, last-login and balance views as
        // laid out and attaches no wallet or history listeners.
        userDetails = accountActivity.getUserDetails();
        avatar = (CustomImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        lastLoginView = (TextView) view.findViewById(R.id.last_login);
        emailView = (TextView) view.findViewById(R.id.email);
        phoneView = (TextView) view.findViewById(R.id.phone);
        balanceView = (TextView) view.findViewById(R.id.amount);
        walletButton = (TextView) view.findViewById(R.id.wallet);
        TypefaceApplier.apply(activity, nameView);
        TypefaceApplier.apply(activity, lastLoginView);
        TypefaceApplier.apply(activity, emailView);
        TypefaceApplier.apply(activity, phoneView);
        TypefaceApplier.apply(activity, balanceView);
        TypefaceApplier.apply(activity, walletButton);
        // Shows the label with an empty value until bindData either fills in the real last login
        // or hides the view.
        lastLoginView.setText(String.format(getResources().getString(R.string.last_login), ""));
        formTab = (TextView) view.findViewById(R.id.tab_form);
        claimsTab = (TextView) view.findViewById(R.id.tab_claims);
        TypefaceApplier.apply(activity, formTab);
        TypefaceApplier.apply(activity, claimsTab);
        formLayout = (LinearLayout) view.findViewById(R.id.tab_form_table_layout);
        claimsLayout = (LinearLayout) view.findViewById(R.id.tab_claims_table_layout);
        // These two lines show the form, but showClaimsTab just below reverses them, so the page
        // always opens on the claims tab.
        formLayout.setVisibility(View.VISIBLE);
        claimsLayout.setVisibility(View.GONE);
        formTab.setOnClickListener(this);
        claimsTab.setOnClickListener(this);
        showClaimsTab();
        if (view != null) {
            TextView storeNameview = (TextView) view.findViewById(R.id.label_storename);
            TextView transactionIdview = (TextView) view.findViewById(R.id.label_transactionid);
            TextView contact_npo = (TextView) view.findViewById(R.id.contact_npo);
            TextView write_cta = (TextView) view.findViewById(R.id.write_cta);
            TextView entershield_id = (TextView) view.findViewById(R.id.entershield_id);
            TypefaceApplier.apply(activity, storeNameview);
            TypefaceApplier.apply(activity, transactionIdview);
            TypefaceApplier.apply(activity, contact_npo);
            TypefaceApplier.apply(activity, write_cta);
            TypefaceApplier.apply(activity, entershield_id);
            // VerifyClickListener reads these two inputs afresh on each tap, so it holds the views
            // and not their current text.
            final EditText shield_text = (EditText)view.findViewById(R.id.shield_text);
            final EditText name_text = (EditText)view.findViewById(R.id.name_text);
            TypefaceApplier.apply(activity, shield_text);
            TypefaceApplier.apply(activity, name_text);
            entershield_id.setOnClickListener(new VerifyClickListener(this, shield_text, name_text));
        }

        // Any exception in this block is printed and swallowed. A failure in the footer setup
        // still lets the terms link below be wired.
        BaseActivity baseActivity = (BaseActivity) activity;
        try {
            TextView title = (TextView) view.findViewById(R.id.title_text);
            baseActivity.getFontHelper();
            TypefaceApplier.apply(baseActivity, title);
            footerLayout = (LinearLayout) view.findViewById(R.id.footer);
            TextView footerOfferText = (TextView) view.findViewById(R.id.footer_offer_text);
            baseActivity.getFontHelper();
            TypefaceApplier.apply(baseActivity, footerOfferText);
            footerOfferText.setOnClickListener(new OfferFaqClickListener3(this, baseActivity));
            // An AsyncTask instance can execute only once, so a new loader replaces a finished
            // one. The RUNNING check then keeps a task that is already running from being executed
            // a second time, which would throw.
            if (detailsTask == null || detailsTask.getStatus() == AsyncTask.Status.FINISHED) {
                detailsTask = new StoreListLoader(this, baseActivity);
            }
            if (detailsTask.getStatus() != AsyncTask.Status.RUNNING) {
                detailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UiHelper.getOfferFaqsUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set up outside the try, so a missing view here throws out of setupViews rather than
        // being swallowed.
        TextView termsConditionsView = (TextView) view.findViewById(R.id.account_footer_conditions_text);
        TypefaceApplier.apply(activity, termsConditionsView);
        termsConditionsView.setOnClickListener(new TermsClickListener3(this));

    }

    @Override
    public void onClick(View view) {
        // Only the two tab ids are handled here; clicks on any other view go to the base fragment.
        switch (view.getId()) {
            // Mirrors showClaimsTab: the chosen tab gets the bordered background and
            // theme-coloured text, and the other gets a white background and black text.
            case R.id.tab_form:
                try {
                    formLayout.setVisibility(View.VISIBLE);
                    claimsLayout.setVisibility(View.GONE);
                    formTab.setBackgroundResource(R.drawable.bg_action_button_bordered);
                    formTab.setTextColor(getResources().getColor(R.color.app_theme_color));
                    claimsTab.setBackgroundColor(getResources().getColor(R.color.white));
                    claimsTab.setTextColor(getResources().getColor(R.color.black_text));
                    // Padding is set again after both tabs change background. A background
                    // resource can carry its own padding, so without this step the tabs' spacing
                    // could shift when they are switched.
                    UiHelper.setPaddingForViews(activity, formTab, claimsTab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tab_claims:
                showClaimsTab();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Switches to the claims tab. Any exception, such as a null view before setupViews has run, is
     * printed and leaves the tabs unchanged.
     */
    public void showClaimsTab() {
        try {
            formLayout.setVisibility(View.GONE);
            claimsLayout.setVisibility(View.VISIBLE);
            formTab.setBackgroundColor(getResources().getColor(R.color.white));
            formTab.setTextColor(getResources().getColor(R.color.black_text));
            claimsTab.setBackgroundResource(R.drawable.bg_action_button_bordered);
            claimsTab.setTextColor(getResources().getColor(R.color.app_theme_color));
            UiHelper.setPaddingForViews(activity, formTab, claimsTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        try {
            // 2 is the request code that ImagePickClickListener passes to startActivityForResult.
            // A cancelled pick returns a result other than RESULT_OK and is ignored.
            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                Uri selectedImage = imageReturnedIntent.getData();
                // The DATA column holds the image's file path, which BitmapFactory and
                // ExifInterface below both need.
                String[] projection = {MediaStore.MediaColumns.DATA};
                Cursor cursor = activity.getContentResolver().query(selectedImage,
                        projection, null, null,
                        null);
                String selectedImagePath;
                try {
                    // If the cursor has no row, getString throws, and a null cursor throws here as
                    // well. Both cases end in the outer catch, so no image is shown and
                    // receiptData keeps its old value. The finally block closes the cursor even
                    // when the lookup fails.
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                } finally {
                    cursor.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 keeps every second pixel in each dimension. For example, a
                // 4000x3000 photo decodes to 2000x1500, which uses a quarter of the memory.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                ExifInterface ei = null;
                // An unreadable EXIF block leaves ei null, which the next statement treats as
                // normal orientation.
                try {
                    ei = new ExifInterface(selectedImagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Rotate the picked image according to its EXIF orientation
                int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL
                        : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only images stored rotated 90 or 270 degrees are turned. Any other value,
                // including 180 and the flips, leaves the bitmap as decoded.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    Matrix matr = new Matrix();
                    // A 90-degree turn swaps the sides, so a 2000x1500 bitmap becomes 1500x2000.
                    // Passing true filters the result while it is transformed.
                    matr.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                            .getHeight(), matr, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    Matrix matr = new Matrix();
                    matr.postRotate(270);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                            .getHeight(), matr, true);
                }
                // receiptImage is set only once FormFetchAsyncTask has built the form. Until then
                // a picked image is reported with a toast and is not kept.
                if (receiptImage != null) {
                    // The Base64 text is what ClaimSubmitClickListener sends as the receipt when a
                    // claim is posted.
                    receiptData = Utils.bitmapToBase64(bitmap);
                    receiptImage.setImageBitmap(bitmap);
                } else {
                    UiHelper.showToast(activity, getResources().getString(R.string.image_picker_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.galtenex.pricedekho.fragments.BaseFragment#bindData()
     */
    @Override
    protected void bindData() {
        try {
            if (userDetails != null) {

                nameView.setText(userDetails.getName());
                // An empty last-login string is treated the same as a missing one: the label is
                // hidden.
                if (userDetails.getLastLogin() != null && !userDetails.getLastLogin().isEmpty()) {
                    lastLoginView.setVisibility(View.VISIBLE);
                    lastLoginView.setText(String.format(getResources().getString(R.string.last_login), userDetails
                            .getLastLogin()));
                } else {
                    lastLoginView.setVisibility(View.GONE);
                }
                // The balance is shown exactly as String.valueOf renders it, with no currency or
                // number formatting.
                balanceView.setText(String.valueOf(userDetails.getAvailableBalance()));
                // The avatar opens the account settings tab through WalletClickListener, and the
                // wallet button shows the redeem tab through HistoryClickListener. Both go through
                // accountActivity.
                avatar.setOnClickListener(new WalletClickListener(this));
                walletButton.setOnClickListener(new HistoryClickListener(this));
            }
            if (supportTab != null) {
                // This follows the same reuse rule as the details task in setupViews: a finished
                // task is replaced, and a running one is not executed again.
                if (formTask == null || formTask.getStatus() == AsyncTask.Status.FINISHED) {
                    formTask = new FormFetchAsyncTask(this, activity);
                }
                if (formTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // The query string comes from Utils.buildApiParams, given the screen name, the
                    // AppConfig instance and the user token under the key user_token.
                    formTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.shop-compare.example/WebService/GetMissingTicketFormDetail?" + Utils.buildApiParams(activity.getScreenName(), null,AppConfig.getInstance() ,
                            "user_token", Utils.getUserToken(activity)));
                }
                // The claims list is filled right away from supportTab, without waiting for the
                // form request above to finish.
                showMissingClaims(supportTab.getMissingCashbackClaim());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.galtenex.pricedekho.fragments.BaseFragment#onDataLoaded(java.lang.String)
     */
    @Override
    protected void onDataLoaded(String jsonText) {
    }

    /**
     * Shows the server's message for a write-us request. As for a claim, a status of "true"
     * reopens the account on the support tab.
     */
    void handleWriteUsResponse(String jsonText) {
        try {
            // Boolean.parseBoolean ignores case, so "True" opens the account and "1" does not.
            // Text that is not JSON, or has no message, throws before any toast is shown, and the
            // exception is only printed.
            JSONObject jObject = new JSONObject(jsonText);
            UiHelper.showToast(activity, jObject.getString("message"));
            if (Boolean.parseBoolean(jObject.getString("status"))) {
                Utils.openAccountIfVerified(activity, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show missing claims.
     * @param claims
     *            the claims
     */
    private void showMissingClaims(List<MissingCashbackClaim> claims) {
        // A null claims list or claims layout leaves the current rows untouched.
        if (claims != null && claims != null && claimsLayout != null) {
            // Existing rows are cleared first, so calling bindData again replaces the list instead
            // of adding to it.
            claimsLayout.removeAllViews();
            // The disclaimer row is always the first child, which is why the empty check below
            // compares the child count with 1 rather than 0.
            UiHelper.addInfoRow(activity, getResources().getString(R.string.claims_disclaimer), true, claimsLayout);
            for (MissingCashbackClaim claim : claims) {
                View view = UiHelper.inflateClaimItem(activity, activity.getLayoutInflater(), claim);
                // Claims for which no view is inflated are skipped. If every claim is skipped, the
                // list is treated as empty.
                if (view != null) {
                    claimsLayout.addView(view);
                }
            }
            // Only the info row was added, so there are no claims to list
            if (claimsLayout.getChildCount() == 1) {
                View view = activity.getLayoutInflater().inflate(R.layout.have_not_missed_cashback, null);
                LinearLayout background = (LinearLayout) view.findViewById(R.id.have_not_missed_background);
                // The empty-state layout is shown on a white background with a black text colour,
                // so it matches the claims rows.
                background.setBackgroundColor(getResources().getColor(R.color.white));
                TextView text = (TextView) view.findViewById(R.id.have_not_missed_text);
                text.setText(getResources().getString(R.string.you_not_missed_any_claims));
                text.setTextColor(getResources().getColor(R.color.black_text_shop_now));
                TypefaceApplier.apply(activity, text);
                claimsLayout.addView(view);
            }
        }
    }
}
