/*
 * Posts a review form in the background. On a non-null reply, it cancels the review dialog and
 * shows the message from the reply. doInBackground and request both send the same form through
 * postReview, which skips the post once the task is cancelled.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;

import com.galtenex.pricedekho.utils.WebServiceTask;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

import org.apache.http.NameValuePair;

final class SaveReviewTask extends WebServiceTask {

	private WriteReviewDialog owner;
	private List<NameValuePair> postParams;

	public SaveReviewTask(WriteReviewDialog owner, Context c, List<NameValuePair> postParams) {
		super(c);
		this.owner = owner;
		this.postParams = postParams;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return postReview();
	}

	private String postReview() {
		if (!isCancelled()) {
			String reviewUrl = "https://api.catalog.example/WebService/SaveReview";
			return Utils.postApiForm(reviewUrl, postParams);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object theResult) {
		// A null reply, from a skipped or failed post, shows nothing.
		String result = (String) theResult;
		
		if (result != null) {
			owner.dialog.cancel();
			UiHelper.showJsonMessage(owner.activity, result);
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected final Object request(String[] urls) {
		return postReview();
	}

}
