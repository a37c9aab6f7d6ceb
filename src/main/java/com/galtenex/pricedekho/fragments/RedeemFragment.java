/*
 * Fragment for the loyalty section of the account screen. It shows the user's profile and balance,
 * switches between a cash-back redeem form and a payment-history list, and loads offer FAQs from
 * the web. setupViews finds the views, builds the redeem form and starts the offers load. bindData
 * fills the profile text from the user details and the history list from the redeem tab data.
 * Package-private fields such as the redeem task, progress dialog, user details and offers
 * container are shared with the listener and task classes in this package, which act on the
 * fragment through them.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.PaymentHistory;
import com.galtenex.pricedekho.json.objects.RedeemTab;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;

public final class RedeemFragment extends BaseFragment {
    private CustomImageView avatarView;
    private TextView nameView;
    private TextView lastLoginView;
    private TextView pointsView;
    private TextView walletView;
    private TextView balanceView;
    private TextView redeemLink;
    private TextView redeemTabView;
    private TextView historyTabView;
    private LinearLayout redeemForm;
    private LinearLayout historyList;

    /**
     * Holds the current cash-back request; RedeemClickListener reads its status so that it does
     * not start a second request while this one runs.
     */
    AsyncTask<String, Void, String> redeemTask;
    /**
     * RedeemCashBackTask sets this dialog when it starts and cancels it when the reply arrives.
     */
    ProgressDialog progressDialog;
    UserDetails userDetails;
    /**
     * Holds the hosting activity cast to MyAccountActivity in setupViews; AccountClickListener
     * uses it to switch tabs.
     */
    MyAccountActivity accountActivity;

    private RedeemTab redeemData;

    /**
     * Keeps the offers FAQ load between setups, so a load that is still running is not started a
     * second time.
     */
    private AsyncTask<String, Void, String> offersTask;
    /**
     * OffersLoadTask2 fills this container with one row per offer FAQ.
     */
    LinearLayout offersContainer;

    public RedeemFragment() {
    }

    /**
     * redeemData supplies the payment history used in bindData; it is also kept in the arguments,
     * so a fragment that the system recreates through the no-argument constructor reads it back.
     */
    public RedeemFragment(RedeemTab redeemData) {
        this.redeemData = redeemData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("redeemData", redeemData);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments to be set, as the data constructor does; a fragment made with the
        // empty constructor and given no arguments fails here.
        redeemData = (RedeemTab) getArguments().getSerializable("redeemData");
        return super.createView(inflater, container, R.layout.fragment_loyalty);
    }

    @Override
    protected void setupViews(View view) {
        // The hosting activity must be a MyAccountActivity, or this cast throws
        // ClassCastException.
        accountActivity = (MyAccountActivity) activity;
        // The user details come from the activity and may be null; bindData and
        // RedeemClickListener both check for that.
        userDetails = accountActivity.getUserDetails();
        avatarView = (CustomImageView) view.findViewById(R.id.customerThumbnail);
        nameView = (TextView) view.findViewById(R.id.customerName);
        lastLoginView = (TextView) view.findViewById(R.id.customerLastLogin);
        pointsView = (TextView) view.findViewById(R.id.customerPoints);
        walletView = (TextView) view.findViewById(R.id.loyaltyWallet);
        balanceView = (TextView) view.findViewById(R.id.loyaltyBalance);
        redeemLink = (TextView) view.findViewById(R.id.textRedeem);
        TypefaceApplier.apply(activity, nameView);
        TypefaceApplier.apply(activity, lastLoginView);
        TypefaceApplier.apply(activity, pointsView);
        TypefaceApplier.apply(activity, walletView);
        TypefaceApplier.apply(activity, balanceView);
        TypefaceApplier.apply(activity, redeemLink);
        // Shows the last-login label with an empty value until bindData fills in the real one.
        lastLoginView.setText(String.format(getResources().getString(R.string.customer_last_login), ""));

        redeemTabView = (TextView) view.findViewById(R.id.textTabRedeem);
        historyTabView = (TextView) view.findViewById(R.id.textTabHistory);
        TypefaceApplier.apply(activity, redeemTabView);
        TypefaceApplier.apply(activity, historyTabView);

        redeemForm = (LinearLayout) view.findViewById(R.id.layoutRedeemForm);
        historyList = (LinearLayout) view.findViewById(R.id.layoutHistory);
        redeemForm.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);

        // Both tabs are handled by this fragment's onClick, which picks the tab by view id.
        redeemTabView.setOnClickListener(this);
        historyTabView.setOnClickListener(this);
        // This makes the redeem tab the one selected at start.
        showRedeemTab();

        if (redeemForm != null) {
            // The form is inflated without a parent and then added as the only child of the form
            // container after its old children are removed, so running setup again does not
            // duplicate the form.
            View redeemView = activity.getLayoutInflater().inflate(R.layout.common_redeem_form, null);
            TextView titleView = (TextView) redeemView.findViewById(R.id.textTitleRequestPayment);
            TextView nameLabelView = (TextView) redeemView.findViewById(R.id.textLabelName);
            TextView emailLabelView = (TextView) redeemView.findViewById(R.id.textLabelEmail);
            TextView phoneLabelView = (TextView) redeemView.findViewById(R.id.textLabelPhone);
            TextView amountLabelView = (TextView) redeemView.findViewById(R.id.textLabelAmount);
            TextView actionView = (TextView) redeemView.findViewById(R.id.textAction);
            TextView linkTermsView = (TextView) redeemView.findViewById(R.id.textLinkTerms);
            CheckBox termsCheckBox = (CheckBox) redeemView.findViewById(R.id.checkboxTerms);
            TypefaceApplier.apply(activity, titleView);
            TypefaceApplier.apply(activity, nameLabelView);
            TypefaceApplier.apply(activity, emailLabelView);
            TypefaceApplier.apply(activity, phoneLabelView);
            TypefaceApplier.apply(activity, amountLabelView);
            TypefaceApplier.apply(activity, actionView);
            final EditText nameInput = (EditText) redeemView.findViewById(R.id.editName);
            final EditText emailInput = (EditText) redeemView.findViewById(R.id.editEmail);
            final EditText phoneInput = (EditText) redeemView.findViewById(R.id.editPhone);
            final EditText amountInput = (EditText) redeemView.findViewById(R.id.editAmount);
            TypefaceApplier.apply(activity, nameInput);
            TypefaceApplier.apply(activity, emailInput);
            TypefaceApplier.apply(activity, phoneInput);
            TypefaceApplier.apply(activity, amountInput);
            linkTermsView.setOnClickListener(new TermsAndConditionsListener(this));
            // The action button's listener holds the four inputs and the checkbox, and it does all
            // of the validation and submission.
            actionView.setOnClickListener(new RedeemClickListener(this, nameInput, emailInput, phoneInput, amountInput, termsCheckBox));

            redeemForm.removeAllViews();
            redeemForm.addView(redeemView);
        }

        BaseActivity activity = this.activity;
        try {
            TextView tvSectionTitle = (TextView) view.findViewById(R.id.tvSectionTitle);
            activity.getFontHelper();
            TypefaceApplier.apply(activity, tvSectionTitle);

            offersContainer = (LinearLayout) view.findViewById(R.id.offersContainer);
            TextView textViewShowAll = (TextView) view.findViewById(R.id.textViewShowAll);
            activity.getFontHelper();
            TypefaceApplier.apply(activity, textViewShowAll);

            textViewShowAll.setOnClickListener(new OfferFaqClickListener2(this, activity));

            // A new task is built only when none exists or the last one has finished, because an
            // AsyncTask can execute only once.
            if (offersTask == null || offersTask.getStatus() == AsyncTask.Status.FINISHED) {
                offersTask = new OffersLoadTask2(this, activity);
            }
            // A task still running from an earlier setup is left alone rather than started again.
            if (offersTask.getStatus() != AsyncTask.Status.RUNNING) {
                offersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UiHelper.getOfferFaqsUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvTOC = (TextView) view.findViewById(R.id.textTermsOfService);
        TypefaceApplier.apply(activity, tvTOC);
        tvTOC.setOnClickListener(new TermsOfServiceListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the two tab ids are handled here; other clicks go to the base fragment.
        switch (view.getId()) {
            case R.id.textTabRedeem:
                showRedeemTab();
                break;
            case R.id.textTabHistory:
                showHistoryTab();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Shows the redeem form and hides the history. It also swaps backgrounds and text colours so
     * that the selected tab gets the rounded shape and dark green text. Padding is applied again
     * afterwards, because setting a background drawable can reset a view's padding.
     */
    public void showRedeemTab() {
        try {
            redeemForm.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            redeemTabView.setBackgroundResource(R.drawable.round_shape);
            historyTabView.setBackgroundColor(getResources().getColor(R.color.white));
            redeemTabView.setTextColor(getResources().getColor(R.color.green_dark));
            historyTabView.setTextColor(getResources().getColor(R.color.gray_dark_ii));
            UiHelper.setPaddingForViews(activity, redeemTabView, historyTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the reverse of showRedeemTab: the history becomes visible and gets the selected
     * styling, and the form is hidden.
     */
    public void showHistoryTab() {
        try {
            redeemForm.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            redeemTabView.setBackgroundColor(getResources().getColor(R.color.white));
            historyTabView.setBackgroundResource(R.drawable.round_shape);
            redeemTabView.setTextColor(getResources().getColor(R.color.gray_dark_ii));
            historyTabView.setTextColor(getResources().getColor(R.color.green_dark));
            UiHelper.setPaddingForViews(activity, redeemTabView, historyTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the profile header from userDetails and rebuilds the history list from redeemData;
     * each part is skipped when its source is null.
     */
    @Override
    protected void bindData() {
        try {
            if (userDetails != null) {
                nameView.setText(userDetails.getName());
                if (userDetails.getLastLogin() != null && !userDetails.getLastLogin().isEmpty()) {
                    lastLoginView.setVisibility(View.VISIBLE);
                    lastLoginView.setText(String.format(getResources().getString(R.string.customer_last_login), userDetails.getLastLogin()));
                } else {
                    lastLoginView.setVisibility(View.GONE);
                }
                // The balance is shown as String.valueOf renders it, with no currency sign or
                // rounding added.
                balanceView.setText(String.valueOf(userDetails.getAvailableBalance()));
                // Tapping the avatar opens account settings and tapping the redeem link selects
                // the redeem tab; both are wired only when user details exist.
                avatarView.setOnClickListener(new AccountClickListener(this));
                redeemLink.setOnClickListener(new ShowRedeemTabListener(this));
            }

            if (redeemData != null) {
                List<PaymentHistory> historyItems = redeemData.getPaymentHistory();
                if (historyItems != null && historyItems != null) {
                    if (historyList != null) {
                        // The list is cleared and a header row is added first, which is why an
                        // empty history leaves exactly one child.
                        historyList.removeAllViews();
                        UiHelper.addInfoRow(activity, getResources().getString(R.string.title_txn_history), true, historyList);

                        for (PaymentHistory item : historyItems) {
                            View paymentItem = UiHelper.inflatePaymentItem(activity, activity.getLayoutInflater(), item);
                            historyList.addView(paymentItem);
                        }

                        // Only the header row is present: show an empty-history notice
                        if (historyList.getChildCount() == 1) {
                            View emptyView = activity.getLayoutInflater().inflate(R.layout.common_list_notice, null);
                            LinearLayout root = (LinearLayout) emptyView.findViewById(R.id.detailsContainer);
                            root.setBackgroundColor(getResources().getColor(R.color.white));
                            TextView content = (TextView) emptyView.findViewById(R.id.contentText);
                            content.setText(getResources().getString(R.string.empty_history));
                            content.setTextColor(getResources().getColor(R.color.notice));
                            TypefaceApplier.apply(activity, content);
                            historyList.addView(emptyView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing: this fragment gets its data from the activity and the constructor arguments,
     * not through this callback.
     */
    @Override
    protected void onDataLoaded(String data) {
    }
}
