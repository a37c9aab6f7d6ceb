/*
 * Builds the account screen from two sources. The first is the user details that setupViews takes
 * from the hosting MyAccountActivity; the second is the earnings that onCreateView restores from
 * the arguments. setupViews finds every view, applies the app typeface, routes the four rows to
 * this fragment's onClick and starts a JsonItemsLoadTask that later fills offersContainer.
 * bindData then writes names, balances and cashback amounts into those views. The package-private
 * accountActivity and offersContainer fields are shared with the click listeners and the load
 * task, which read them when they fire.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.Earnings;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.fonts.typeface.util.TypefaceApplier;

/**
 * Account screen. It shows user details from the hosting MyAccountActivity and earnings passed to
 * the constructor (kept in the arguments), and loads offer FAQs in the background.
 */
public final class AccountFragment extends BaseFragment {
	/**
	 * Set in setupViews by casting the BaseFragment activity, so this fragment can only be hosted
	 * by a MyAccountActivity; the cast throws ClassCastException otherwise. It is package-private
	 * so FirstActionClickListener and SecondActionClickListener can switch tabs through it.
	 */
	MyAccountActivity accountActivity;
	/**
	 * Read once from the host in setupViews; while it is null, bindData leaves every user field as
	 * the layout defines it and attaches no listeners to the image or reward link.
	 */
	private UserDetails userDetails;

	private CustomImageView profileImage;
	private TextView userName;
	private TextView lastLoginText;
	private TextView memberSinceText;
	private TextView pointsText;
	private TextView availableBalanceText;
	private TextView rewardLinkText;
	private TextView greetingText;
	private TextView subtitleText;
	private TextView signUpRewardMessage;

	private RelativeLayout walletRow;
	private RelativeLayout profileRow;
	private RelativeLayout cashbackRow;
	private RelativeLayout supportRow;

	private TextView lifetimeLabel;
	private TextView lifetimeSubLabel;
	private TextView lifetimeCashbackValue;
	private TextView lifetimeHintLabel;
	private TextView paidLabel;
	private TextView paidSubLabel;
	private TextView paidCashbackValue;
	private TextView paidHintLabel;
	private TextView availableLabel;
	private TextView availableSubLabel;
	private TextView availableBalanceValue;
	private TextView availableHintLabel;
	private TextView pendingLabel;
	private TextView pendingSubLabel;
	private TextView pendingCashbackValue;
	private TextView pendingHintLabel;
	private TextView pendingStatusText;
	private TextView missingLabel;
	private TextView missingSubLabel;
	private TextView missingCashbackValue;
	private TextView missingHintLabel;
	private TextView missingStatusText;

	/**
	 * Kept in a field so that a second setupViews call sees a task that is still running and does
	 * not start another.
	 */
	private AsyncTask<String, Void, String> loadTask;

	/**
	 * Package-private because JsonItemsLoadTask clears and refills it when the offer FAQs arrive;
	 * that task checks it for null before each use.
	 */
	LinearLayout offersContainer;

	/**
	 * Given to the second constructor, which also keeps it in the arguments: a fragment that the
	 * system recreates through the default one reads it back in onCreateView.
	 */
	private Earnings earnings;

	/**
	 * Leaves the earnings field unset; onCreateView reads it from the fragment arguments instead.
	 */
	public AccountFragment() {
		//no-op
	}

	/**
	 * Stores the earnings twice: in the field, and in a Bundle under the key "earnings", so that a
	 * recreated instance can read them back. putSerializable requires Earnings to be Serializable.
	 */
	public AccountFragment(Earnings earnings) {
		this.earnings = earnings;
		Bundle arguments = new Bundle();
		arguments.putSerializable("earnings", earnings);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		// Replaces the field from the arguments each time the view is created. The key must match
		// the one written by the constructor, or the earnings come back null and bindData skips
		// the cashback block.
		earnings = (Earnings) getArguments().getSerializable("earnings");
		return super.createView(inflater, root, R.layout.fragment_myaccount);
	}

	@Override
	protected void setupViews(View view) {
		accountActivity = (MyAccountActivity) activity;
		// userDetails is taken from the host here rather than from the arguments, so it reflects
		// whatever the activity holds at this moment.
		userDetails = accountActivity.getUserDetails();

		profileImage = (CustomImageView) view.findViewById(R.id.profile_image);
		userName = (TextView) view.findViewById(R.id.user_name);
		lastLoginText = (TextView) view.findViewById(R.id.last_login_text);
		memberSinceText = (TextView) view.findViewById(R.id.member_since_text);
		pointsText = (TextView) view.findViewById(R.id.points);
		availableBalanceText = (TextView) view.findViewById(R.id.available_balance);
		rewardLinkText = (TextView) view.findViewById(R.id.reward_link_text);

		// Every text view gets the app typeface through TypefaceApplier as soon as it is found,
		// before any text is set on it.
		TypefaceApplier.apply(activity, userName);
		TypefaceApplier.apply(activity, lastLoginText);
		TypefaceApplier.apply(activity, memberSinceText);
		TypefaceApplier.apply(activity, pointsText);
		TypefaceApplier.apply(activity, availableBalanceText);
		TypefaceApplier.apply(activity, rewardLinkText);

		// Fills the format with an empty value for now. bindData either replaces it with the real
		// last-login value or hides the view.
		lastLoginText.setText(String.format(getResources().getString(R.string.last_login_format), ""));

		walletRow = (RelativeLayout) view.findViewById(R.id.wallet_row);

		profileRow = (RelativeLayout) view.findViewById(R.id.profile_row);
		view.findViewById(R.id.notificationsLayout);

		cashbackRow = (RelativeLayout) view.findViewById(R.id.cashback_row);
		supportRow = (RelativeLayout) view.findViewById(R.id.support_row);

		// All four rows send their clicks to this fragment's onClick, which chooses the action by
		// view id.
		walletRow.setOnClickListener(this);
		profileRow.setOnClickListener(this);
		cashbackRow.setOnClickListener(this);
		supportRow.setOnClickListener(this);

		greetingText = (TextView) view.findViewById(R.id.greeting_text);
		subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		signUpRewardMessage = (TextView) view.findViewById(R.id.sign_up_reward_message);
		TypefaceApplier.apply(activity, greetingText);
		TypefaceApplier.apply(activity, subtitleText);
		TypefaceApplier.apply(activity, signUpRewardMessage);

		lifetimeLabel = (TextView) view.findViewById(R.id.lifetime_label);
		lifetimeSubLabel = (TextView) view.findViewById(R.id.lifetime_sub_label);
		lifetimeHintLabel = (TextView) view.findViewById(R.id.lifetime_hint_label);
		lifetimeCashbackValue = (TextView) view.findViewById(R.id.lifetime_cashback_value);
		TypefaceApplier.apply(activity, lifetimeLabel);
		TypefaceApplier.apply(activity, lifetimeSubLabel);
		TypefaceApplier.apply(activity, lifetimeHintLabel);
		TypefaceApplier.apply(activity, lifetimeCashbackValue);

		paidLabel = (TextView) view.findViewById(R.id.paid_label);
		paidSubLabel = (TextView) view.findViewById(R.id.paid_sub_label);
		paidHintLabel = (TextView) view.findViewById(R.id.paid_hint_label);
		paidCashbackValue = (TextView) view.findViewById(R.id.paid_cashback_value);
		TypefaceApplier.apply(activity, paidLabel);
		TypefaceApplier.apply(activity, paidSubLabel);
		TypefaceApplier.apply(activity, paidHintLabel);
		TypefaceApplier.apply(activity, paidCashbackValue);

		availableLabel = (TextView) view.findViewById(R.id.available_label);
		availableSubLabel = (TextView) view.findViewById(R.id.available_sub_label);
		availableHintLabel = (TextView) view.findViewById(R.id.available_hint_label);
		availableBalanceValue = (TextView) view.findViewById(R.id.available_balance_value);
		TypefaceApplier.apply(activity, availableLabel);
		TypefaceApplier.apply(activity, availableSubLabel);
		TypefaceApplier.apply(activity, availableHintLabel);
		TypefaceApplier.apply(activity, availableBalanceValue);

		pendingLabel = (TextView) view.findViewById(R.id.pending_label);
		pendingSubLabel = (TextView) view.findViewById(R.id.pending_sub_label);
		pendingHintLabel = (TextView) view.findViewById(R.id.pending_hint_label);
		pendingCashbackValue = (TextView) view.findViewById(R.id.pending_cashback_value);
		pendingStatusText = (TextView) view.findViewById(R.id.pending_status_text);
		TypefaceApplier.apply(activity, pendingLabel);
		TypefaceApplier.apply(activity, pendingSubLabel);
		TypefaceApplier.apply(activity, pendingHintLabel);
		TypefaceApplier.apply(activity, pendingCashbackValue);
		TypefaceApplier.apply(activity, pendingStatusText);

		missingLabel = (TextView) view.findViewById(R.id.missing_label);
		missingSubLabel = (TextView) view.findViewById(R.id.missing_sub_label);
		missingHintLabel = (TextView) view.findViewById(R.id.missing_hint_label);
		missingCashbackValue = (TextView) view.findViewById(R.id.missing_cashback_value);
		missingStatusText = (TextView) view.findViewById(R.id.missing_status_text);
		TypefaceApplier.apply(activity, missingLabel);
		TypefaceApplier.apply(activity, missingSubLabel);
		TypefaceApplier.apply(activity, missingHintLabel);
		TypefaceApplier.apply(activity, missingCashbackValue);
		TypefaceApplier.apply(activity, missingStatusText);

		// Offers section; its items are loaded in the background.
		BaseActivity activity = this.activity;
		// Any exception in the offers setup is printed and swallowed, so the terms link below is
		// still found and wired.
		try {
			TextView offersHeader = (TextView) view.findViewById(R.id.offers_header);
			activity.getFontHelper();
			TypefaceApplier.apply(activity, offersHeader);

			offersContainer = (LinearLayout) view.findViewById(R.id.offers_container);

			TextView offersFooter = (TextView) view.findViewById(R.id.offers_footer);
			activity.getFontHelper();
			TypefaceApplier.apply(activity, offersFooter);
			// The footer opens the offer FAQ page in the app's web view screen.
			offersFooter.setOnClickListener(new OfferFaqClickListener(this, activity));

			// A new task is created only when none exists or the previous one has finished,
			// because an AsyncTask instance can be executed only once.
			if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				loadTask = new JsonItemsLoadTask(this, activity);
			}

			// A new task is PENDING and is started here on the shared thread pool with the offer
			// FAQs URL. A task that is still RUNNING is left alone, so its result still fills
			// offersContainer.
			if(loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UiHelper.getOfferFaqsUrl());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Uses the local activity variable, which holds the same BaseActivity as the field. The
		// link opens the terms page through TermsClickListener.
		TextView termsLink = (TextView) view.findViewById(R.id.terms_link);
		TypefaceApplier.apply(activity, termsLink);
		termsLink.setOnClickListener(new TermsClickListener(this));
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// wallet_row and cashback_row both open the transactions tab.
			case R.id.wallet_row: {
				accountActivity.selectTransactionsTab();
			} break;
			case R.id.profile_row: {
				// The extra is stored on the activity's intent before selectRedeemTab is called,
				// so it reads profileSubTab = 1 and opens the history view.
				Intent intent = activity.getIntent();
				intent.putExtra("profileSubTab", 1);
				activity.setIntent(intent);

				accountActivity.selectRedeemTab();
			} break;
			case R.id.cashback_row: {
				accountActivity.selectTransactionsTab();
			} break;
			case R.id.support_row: {
				accountActivity.selectSupportTab();
			} break;
			// Any other id falls through to BaseFragment's click handling.
			default: {
				super.onClick(view);
			} break;
		}
	}

	@Override
	protected void bindData() {
		// The user block and the earnings block are guarded separately, so a missing user or
		// missing earnings leaves only its own part of the screen unchanged. An exception is
		// printed and skips the rest of the try.
		try {
			if(userDetails != null) {
				userName.setText(userDetails.getName());
				// For a name value N the greeting reads "Dear N !", with a space before the
				// exclamation mark.
				greetingText.setText("Dear " + userDetails.getName() + " !");

				// The text is shown only for a non-null, non-empty last login. Otherwise it is set
				// to GONE so it takes no space in the layout.
				if(userDetails.getLastLogin() != null && !userDetails.getLastLogin().isEmpty()) {
					lastLoginText.setVisibility(View.VISIBLE);
					lastLoginText.setText(String.format(getResources().getString(R.string.last_login_format), userDetails.getLastLogin()));
				} else {
					lastLoginText.setVisibility(View.GONE);
				}

				// String.valueOf prints whatever numeric type getAvailableBalance returns, with no
				// currency symbol or number formatting.
				availableBalanceText.setText(String.valueOf(userDetails.getAvailableBalance()));

				// Same rule as the last login: the message is visible only when it is non-empty,
				// and gone otherwise.
				if(userDetails.getSignUpRewardMessage() != null && !userDetails.getSignUpRewardMessage().isEmpty()) {
					signUpRewardMessage.setVisibility(View.VISIBLE);
					signUpRewardMessage.setText(userDetails.getSignUpRewardMessage());
				} else {
					signUpRewardMessage.setVisibility(View.GONE);
				}

				// The profile image switches to the account settings tab and the reward link to
				// the redeem tab, both through accountActivity.
				profileImage.setOnClickListener(new FirstActionClickListener(this));
				rewardLinkText.setOnClickListener(new SecondActionClickListener(this));
			}

			// These values come from the earnings, while availableBalanceText above comes from
			// userDetails. The two balance views can therefore show different figures. Each value
			// is printed unformatted with String.valueOf.
			if(earnings != null) {
				lifetimeCashbackValue.setText(String.valueOf(earnings.getLifetimeCashback()));
				paidCashbackValue.setText(String.valueOf(earnings.getPaidCashback()));
				availableBalanceValue.setText(String.valueOf(earnings.getAvailableBalance()));
				pendingCashbackValue.setText(String.valueOf(earnings.getPendingCashback()));
				missingCashbackValue.setText(String.valueOf(earnings.getMissingCashback()));
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is loaded through the base class here; the offers list is filled by
	 * JsonItemsLoadTask.
	 */
	@Override
	protected void onDataLoaded(String url) {
		//no-op
	}
}
