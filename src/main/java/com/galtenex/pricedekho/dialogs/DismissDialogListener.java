/*
 * Cancels the resend-email dialog when its close button is tapped, through the owner's
 * package-private dialog field.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
	private ResendEmailDialog owner;

	DismissDialogListener(ResendEmailDialog resendEmailDialog)
	{
		this.owner = resendEmailDialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.dialog.cancel();
	}
}
