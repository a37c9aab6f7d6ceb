/*
 * Close button of the full-screen photo gallery; it only cancels the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class PhotoGalleryCloseListener implements View.OnClickListener {

	private PhotoGalleryDialog owner;
	
	PhotoGalleryCloseListener(PhotoGalleryDialog owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		owner.dialog.cancel();
	}

}
