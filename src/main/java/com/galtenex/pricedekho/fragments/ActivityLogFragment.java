/*
 * Shows the signed-in user's account header and two tabbed lists, transactions and visited stores,
 * built from an ActivityLog that the fragment keeps in its arguments. setupViews and bindData
 * override BaseFragment hooks. setupViews finds and styles the views, wires both tab labels to
 * onClick and starts a task for the FAQ section. bindData then fills the header from the
 * UserDetails that setupViews took from the host activity, and rebuilds both lists from scratch.
 * bindData therefore relies on setupViews having run first. Visited stores can grow page by page
 * through loadMoreVisitStores and appendVisitStores, and switching tabs only changes the
 * visibility and styling of the two prebuilt lists.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Transaction;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;

public final class ActivityLogFragment extends BaseFragment {
	/**
	 * Package-visible so the static helpers and listeners in this package can read it;
	 * loadMoreVisitStores derives its paging offset from it.
	 */
	ActivityLog activityLog;
	/**
	 * Held so that setupViews does not start a second FAQ load while one is still pending or
	 * running.
	 */
	private AsyncTask<String, Void, String> storeDetailsTask;
	/**
	 * Holds the paging task. AsyncTask instances run only once, so loadMoreVisitStores swaps in a
	 * fresh one after each finishes.
	 */
	AsyncTask<String, Void, String> visitStoreTask;
	
	/**
	 * Android fragments need a public no-argument constructor; this one leaves activityLog to be
	 * read from the arguments later.
	 */
	public ActivityLogFragment() {
	}
	
	/**
	 * The log is also kept in the arguments, so a fragment that the system recreates through the
	 * empty constructor reads it back in onCreateView and fills both lists.
	 */
	public ActivityLogFragment(ActivityLog activityLog) {
		this.activityLog = activityLog;
		Bundle arguments = new Bundle();
		arguments.putSerializable("activityLog", activityLog);
		setArguments(arguments);
	}

	/**
	 * Static entry point for package classes to append a page of store rows. It goes through
	 * addVisitStores, so a full page also gets its own show-more row.
	 */
	static void appendVisitStores(ActivityLogFragment fragment, List<VisitStore> stores) {
		fragment.addVisitStores(stores);
	}

	// Loads further visited stores, offset by the number already held in the activity log
	static void loadMoreVisitStores(ActivityLogFragment fragment) {
		// A task that already exists and has not finished is kept. A new one is only made when
		// there is none yet or the last one has completed.
		if (fragment.visitStoreTask == null || fragment.visitStoreTask.getStatus() == AsyncTask.Status.FINISHED) {
			fragment.visitStoreTask = new VisitStoreLoadTask(fragment, fragment.activity);
		}
		// A running task is not executed again, because executing an AsyncTask twice throws
		// IllegalStateException. Taps that arrive during a load are silently dropped.
		if (fragment.visitStoreTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Example: a log holding 10 visited stores sends offset=10, while a null log or a null
			// store list sends offset=0.
			int offset = fragment.activityLog != null && fragment.activityLog.getVisitToStore() != null
					? fragment.activityLog.getVisitToStore().size() : 0;
			fragment.visitStoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://api.shopping.example/WebService/GetVisitStoreDetails?" + Utils.buildApiParams(fragment.activity.getScreenName(), null,
							AppConfig.getInstance(), new String[] { "user_token", Utils.getUserToken(fragment.activity), "offset", String.valueOf(offset) }));
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The field is overwritten from the arguments on every view creation, even when the
		// one-argument constructor already set it.
		activityLog = (ActivityLog) getArguments().getSerializable("activityLog");
		return super.createView(inflater, container, R.layout.fragment_my_account);
	}

	private CustomImageView avatar;
	private TextView nameView;
	private TextView lastLoginView;
	private TextView helpView;
	private TextView mobileView;
	private TextView addressView;
	private TextView balanceView;
	private UserDetails userDetails;
	private TextView transactionsTab;
	private TextView storesTab;
	private LinearLayout transactionsList;
	LinearLayout storesList;
	/**
	 * Assigned in setupViews by casting the host activity, so a host that is not a
	 * MyAccountActivity fails there with ClassCastException.
	 */
	MyAccountActivity accountActivity;
	@Override
	protected final void setupViews(View view) {
		accountActivity = (MyAccountActivity) activity;
		userDetails = accountActivity.getUserDetails();
		// Common views
		avatar = (CustomImageView) view.findViewById(R.id.imgv_user_image);
		nameView = (TextView) view.findViewById(R.id.txtv_user_name);
		lastLoginView = (TextView) view.findViewById(R.id.txtv_user_last_login);
		helpView = (TextView) view.findViewById(R.id.txtv_ask_question);
		mobileView = (TextView) view.findViewById(R.id.txx_user_mobile);
		addressView = (TextView) view.findViewById(R.id.txx_user_address);
		balanceView = (TextView) view.findViewById(R.id.txv_balance_amount);
		TypefaceApplier.apply(activity, nameView);
		TypefaceApplier.apply(activity, lastLoginView);
		TypefaceApplier.apply(activity, mobileView);
		TypefaceApplier.apply(activity, addressView);
		TypefaceApplier.apply(activity, balanceView);
		TypefaceApplier.apply(activity, helpView);
		// The last-login label starts out formatted with an empty value; bindData later fills in
		// the real time or hides the label.
		lastLoginView.setText(String.format(getResources().getString(R.string.txt_last_logged), ""));
		
		transactionsTab = (TextView) view.findViewById(R.id.txtv_transactions_tab_label);
		storesTab = (TextView) view.findViewById(R.id.txtv_stores_tab_label);
		TypefaceApplier.apply(activity, transactionsTab);
		TypefaceApplier.apply(activity, storesTab);
		
		transactionsList = (LinearLayout) view.findViewById(R.id.list_transactions);
		storesList = (LinearLayout) view.findViewById(R.id.list_stores);
		
		transactionsList.setVisibility(View.VISIBLE);
		storesList.setVisibility(View.GONE);
		transactionsTab.setOnClickListener(this);
		storesTab.setOnClickListener(this);
		
		// Applies the selected styling to the transactions tab, so the first screen matches the
		// list that is visible.
		showTransactions();
		
		BaseActivity activity = this.activity;
		// Any exception in the help and FAQ section is printed and skipped, so the terms link
		// below still gets its listener.
		try {
			TextView helpCentre = (TextView) view.findViewById(R.id.txtv_help);
			activity.getFontHelper();
			TypefaceApplier.apply(activity, helpCentre);
			storeContainer = (LinearLayout) view.findViewById(R.id.lv_stores);
			
			TextView watDoesThisMean = (TextView) view.findViewById(R.id.txtv_what_does_this_mean);
			activity.getFontHelper();
			TypefaceApplier.apply(activity, watDoesThisMean);
			watDoesThisMean.setOnClickListener(new FaqClickListener2(this, activity));
			
			// Same single-run rule as visitStoreTask: a fresh ViewListLoadTask is made only when
			// none exists or the previous one has finished.
			if (storeDetailsTask == null || storeDetailsTask.getStatus() == AsyncTask.Status.FINISHED) {
				storeDetailsTask = new ViewListLoadTask(this, activity);
			}

			if (storeDetailsTask.getStatus() != AsyncTask.Status.RUNNING) {
				storeDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UiHelper.getOfferFaqsUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView terms = (TextView) view.findViewById(R.id.txtv_terms_check);
		TypefaceApplier.apply(this.activity, terms);
		terms.setOnClickListener(new TermsClickListener4(this));
	}

	@Override
	public final void onClick(View v) {
		// Only the two tab ids are handled here; every other view id falls through to
		// BaseFragment.onClick.
		switch (v.getId()) {
			case R.id.txtv_transactions_tab_label:
				showTransactions();
				break;
			case R.id.txtv_stores_tab_label:
				// Mirror image of showTransactions: the unselected tab gets a gray_65 background
				// and white text, and the selected tab gets the cursor drawable and gray_60 text.
				try {
					transactionsList.setVisibility(View.GONE);
					storesList.setVisibility(View.VISIBLE);
					transactionsTab.setBackgroundColor(getResources().getColor(R.color.gray_65));
					storesTab.setBackgroundResource(R.drawable.pd_tab_cursor);
					
					transactionsTab.setTextColor(getResources().getColor(R.color.text_white));
					storesTab.setTextColor(getResources().getColor(R.color.gray_60));
					
					// Padding is set again after the background changes, the same way
					// showTransactions does it.
					UiHelper.setPaddingForViews(activity, transactionsTab, storesTab);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Public so the host activity can bring the transactions tab back to the front.
	 */
	public final void showTransactions() {
		try {
			transactionsList.setVisibility(View.VISIBLE);
			storesList.setVisibility(View.GONE);
			transactionsTab.setBackgroundResource(R.drawable.pd_tab_cursor);
			storesTab.setBackgroundColor(getResources().getColor(R.color.gray_65));
			
			transactionsTab.setTextColor(getResources().getColor(R.color.gray_60));
			storesTab.setTextColor(getResources().getColor(R.color.text_white));
			
			UiHelper.setPaddingForViews(activity, transactionsTab, storesTab);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onDataLoaded(String result) {
	}

	@Override
	protected final void bindData() {
		try {
			// The header is only filled when the host activity supplied UserDetails; otherwise the
			// views keep their layout defaults.
			if (userDetails != null) {
				nameView.setText(userDetails.getName());
				// A null or empty last-login value hides the label instead of showing the format
				// with a blank in it.
				if (userDetails.getLastLogin() != null && !userDetails.getLastLogin().isEmpty()) {
					lastLoginView.setVisibility(View.VISIBLE);
					lastLoginView.setText(String.format(getResources().getString(R.string.txt_last_logged), userDetails.getLastLogin()));
				} else {
					lastLoginView.setVisibility(View.GONE);
				}
				balanceView.setText(String.valueOf(userDetails.getAvailableBalance()));
				// Listeners are attached only when user details exist: tapping the avatar opens
				// account settings, and the help text gets a RefreshClickListener.
				avatar.setOnClickListener(new AccountClickListener2(this));
				helpView.setOnClickListener(new RefreshClickListener(this));
			}
			if (activityLog != null) {
				List<Transaction> transactions = activityLog.getTransactionHistory();
				if (transactions != null && transactions != null && transactionsList != null) {
					// The list is cleared and a header row is added first. After the loop, a child
					// count of 1 means no transaction produced a view.
					transactionsList.removeAllViews();
					UiHelper.addInfoRow(activity, getResources().getString(R.string.txt_transaction_history), true, transactionsList);
					for (Transaction transaction : transactions) {
						View transactionItem = UiHelper.inflateTransactionItem(activity, activity.getLayoutInflater(), transaction);
						if (transactionItem != null) {
							transactionsList.addView(transactionItem);
						}
					}
					// Example: an empty list, or items for which inflateTransactionItem returned
					// null, leave only the header row (1 child), so the "no transactions" row is
					// appended and the count becomes 2.
					if (transactionsList.getChildCount() == 1) {
						View infoRow = activity.getLayoutInflater().inflate(R.layout.list_item_offer_history_info, null);
						LinearLayout infoContainer = (LinearLayout) infoRow.findViewById(R.id.ll_history_item_info_container);
						infoContainer.setBackgroundColor(getResources().getColor(R.color.gray_65));
						TextView infoText = (TextView) infoRow.findViewById(R.id.txtv_history_item_info);
						infoText.setText(getResources().getString(R.string.msg_no_transactions));
						infoText.setTextColor(getResources().getColor(R.color.gray_50));
						TypefaceApplier.apply(activity, infoText);
						transactionsList.addView(infoRow); 
					}
				}
				List<VisitStore> stores = activityLog.getVisitToStore();
				if (stores != null && stores != null && storesList != null) {
					// Built the same way as the transactions list. addVisitStores may also append
					// a show-more row, so the "no stores" row appears only when neither store rows
					// nor a show-more row were added.
					storesList.removeAllViews();
					UiHelper.addInfoRow(activity, getResources().getString(R.string.txt_visited_stores), true, storesList);
					addVisitStores(stores);
					if (storesList.getChildCount() == 1) {
						View infoRow = activity.getLayoutInflater().inflate(R.layout.list_item_offer_history_info, null);
						LinearLayout infoContainer = (LinearLayout) infoRow.findViewById(R.id.ll_history_item_info_container);
						infoContainer.setBackgroundColor(getResources().getColor(R.color.gray_65));
						TextView infoText = (TextView) infoRow.findViewById(R.id.txtv_history_item_info);
						infoText.setText(getResources().getString(R.string.msg_no_stores));
						infoText.setTextColor(getResources().getColor(R.color.gray_50));
						TypefaceApplier.apply(activity, infoText);
						storesList.addView(infoRow); 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	LinearLayout storeContainer;
	/**
	 * Appends one row for each store whose inflated view is not null. Rows are only ever added
	 * here, never removed, so later pages stack below earlier ones.
	 */
	private void addVisitStores(List<VisitStore> stores) {
		if (stores != null) {
			for (VisitStore store : stores) {
				View visitStoreItem = UiHelper.inflateVisitStoreItem(activity, activity.getLayoutInflater(), store);
				if (visitStoreItem != null) {
					storesList.addView(visitStoreItem);
				}
			}
			// A show-more row is added only when the batch size exactly equals the
			// offer_stores_view_count integer resource. Example: with a count of 10, a batch of 10
			// stores gives 10 rows plus show-more, and a batch of 7 gives 7 rows only.
			if (stores != null && stores.size() == getResources().getInteger(R.integer.offer_stores_view_count)) {
				View showMoreRow = activity.getLayoutInflater().inflate(R.layout.list_item_view_more, null);
				final LinearLayout infoContainer = (LinearLayout) showMoreRow.findViewById(R.id.ll_view_more_container);
				// The container starts hidden while the show-more text is visible.
				// ToggleViewClickListener receives both views.
				infoContainer.setVisibility(View.GONE);
				infoContainer.setBackgroundColor(getResources().getColor(R.color.gray_65));
				final TextView showMoreText = (TextView) showMoreRow.findViewById(R.id.txtv_show_more);
				showMoreText.setVisibility(View.VISIBLE);
				TypefaceApplier.apply(activity, showMoreText);
				showMoreText.setOnClickListener(new ToggleViewClickListener(this, infoContainer, showMoreText));
				storesList.addView(showMoreRow); 
			}
		}
	}

}
