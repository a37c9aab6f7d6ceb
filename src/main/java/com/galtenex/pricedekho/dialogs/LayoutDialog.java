/*
 * Base for dialogs built from a layout resource. The constructor casts the context to
 * BaseActivity, takes its font helper and inflates the layout. show wraps that layout in an
 * AlertDialog whose buttons go to a ConfirmDialogListener holding the callback. It then calls the
 * subclass hooks populateData and setupViews, in that order, with the dialog field already set.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.UiHelper;

public abstract class LayoutDialog {

	protected BaseActivity activity;
	private View layout;
	protected com.fonts.typeface.util.TypefaceApplier fonts;
	protected AlertDialog dialog;
	private ResultCallback2 callback;
	
	public LayoutDialog(Context context, int res, ResultCallback2 listener) {
		// A context that is not a BaseActivity fails here with a ClassCastException.
		activity = (BaseActivity) context;
		fonts = activity.getFontHelper();
		layout = activity.getLayoutInflater().inflate(res, null);
		callback = listener;
	}
	
	protected abstract void setupViews();
	
	protected abstract void populateData();

	/**
	 * Creates a dialog holding the inflated layout.
	 */
	protected final void show(int positiveTextId, int negativeTextId) {
		//Display a popup
		dialog = UiHelper.createDialog(activity, layout, positiveTextId, negativeTextId, new ConfirmDialogListener(this, callback));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setInverseBackgroundForced(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_from_top_slide;
		dialog.setCanceledOnTouchOutside(false);
		
		// Data is filled in before views are set up, so setupViews can rely on whatever
		// populateData prepared.
		populateData();
		setupViews();
	}
}
