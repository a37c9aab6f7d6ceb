/*
 * Starts the resend-verification-email request when the dialog's resend button is tapped, keeping
 * the request in the dialog's shared task field.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class ResendEmailClickListener implements View.OnClickListener
{
	private ResendEmailDialog owner;

	ResendEmailClickListener(ResendEmailDialog resendEmailDialog)
	{
		this.owner = resendEmailDialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Start a new request only when none is running
		if(owner.resendTask == null || owner.resendTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			// Taps while the task is pending or running are ignored; once it is FINISHED, a fresh
			// task replaces it, and that task shows its own progress dialog.
			owner.resendTask = new ResendEmailTask(owner, owner.activity, Utils.buildUserTokenParams(Utils.getUserToken(owner.activity)));
			owner.resendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
