package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class PhotoGalleryCloseListener implements View.OnClickListener {

	private PhotoGalleryDialog owner;
	
	PhotoGalleryCloseListener(PhotoGalleryDialog container) {
		owner = container;
	}
	
	/**
	 * Cancelling is all that closing needs.
	 */
	public final void onClick(View v) {
		owner.dialog.cancel();
	}

}
