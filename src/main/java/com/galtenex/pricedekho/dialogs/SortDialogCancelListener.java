/*
 * Close-button handler for the sort dialog: it cancels the dialog and re-enables the anchor view,
 * skipping that step when no anchor was given.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class SortDialogCancelListener implements View.OnClickListener
{
	private SortOptionsDialog owner;

	SortDialogCancelListener(SortOptionsDialog sortOptionsDialog)
	{
		this.owner = sortOptionsDialog;
	}

	@Override
	public final void onClick(View view)
	{
		owner.dialog.cancel();
		if (owner.anchorView != null)
		{
			owner.anchorView.setEnabled(true);
		}
	}
}
