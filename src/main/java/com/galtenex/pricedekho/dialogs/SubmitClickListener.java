/*
 * Validates and submits the review form. The four text fields must be non-blank after trimming,
 * and a rating must be set. The description must then have at least 20 characters and the email
 * must be valid; each failure shows a toast and leaves the dialog open. On success the dialog
 * closes, the event is tracked, and a SaveReviewTask posts the form unless an earlier one is still
 * pending or running.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SubmitClickListener implements View.OnClickListener {

	private WriteReviewDialog owner;
	
	SubmitClickListener(WriteReviewDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// The anchor is re-enabled even when validation fails below.
		if (owner.anchorView != null)
			owner.anchorView.setEnabled(true);
		
		String titleText = owner.titleField.getText().toString().trim();
		String descriptionText = owner.descriptionField.getText().toString().trim();
		String nameText = owner.nameField.getText().toString().trim();
		String emailText = owner.emailField.getText().toString().trim();
		
		// rating stays null until the bar first changes, so an untouched bar counts as a missing
		// field.
		if (!titleText.equals("") && !descriptionText.equals("") && owner.rating != null &&
				!owner.rating.equals("") && !(1 + "").equals("") && !nameText.equals("") && !emailText.equals("")) {

			// The length is counted after trimming, so 19 letters followed by spaces still fails.
			if (descriptionText.length() < 20) {
				UiHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.valid_review_text));
			} else if (!UiHelper.isValidEmail(emailText)) {
				UiHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.dialog_invalid_email));
			} else {
				owner.dialog.cancel();

				TrackerUtil.trackEvent("writeReview", Utils.toParamMap(new String[] {"pageType",
						owner.activity.getScreenName(),
						"category", owner.product.getCategoryName(),
						"brand", owner.product.getBrand(), "product", owner.product.getName(),
						"price", Long.toString(owner.product.getPrice())}));

				// Only a null or FINISHED task lets a new post start; a pending or running one
				// means a post is already in flight.
				if (owner.saveTask == null ||
						owner.saveTask.getStatus() == AsyncTask.Status.FINISHED) {
					BaseActivity c = owner.activity;
					String rating = owner.rating;
					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					String token = AppConfig.getInstance().getToken();
					postParams.add(new BasicNameValuePair("token", token));
					String country_code = AppConfig.getInstance().getCountryCode();
					postParams.add(new BasicNameValuePair("country_code", country_code));
					String language = AppConfig.getInstance().getLanguage();
					postParams.add(new BasicNameValuePair("language", language));
					postParams.add(new BasicNameValuePair("resource_type", "android"));
					postParams.add(new BasicNameValuePair("medium", "pd"));
					String id_product = Long.toString(owner.product.getId());
					postParams.add(new BasicNameValuePair("id_product", id_product));
					postParams.add(new BasicNameValuePair("email", emailText));
					postParams.add(new BasicNameValuePair("name", nameText));
					postParams.add(new BasicNameValuePair("type", "product"));
					postParams.add(new BasicNameValuePair("title", titleText));
					postParams.add(new BasicNameValuePair("description", descriptionText));
					postParams.add(new BasicNameValuePair("rating", rating));
					// The recommendation is sent as 1 for every review.
					postParams.add(new BasicNameValuePair("recommendation", Integer.toString(1)));

					owner.saveTask = new SaveReviewTask(owner, c, postParams);
					// The thread pool executor runs this post alongside other AsyncTasks instead
					// of queuing it behind them on the serial default.
					owner.saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		} else {
			UiHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.validate_review_mandatory_fields));
		}
	}
}
