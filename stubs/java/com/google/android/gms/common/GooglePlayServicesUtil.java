package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Stand-in for Play services' GooglePlayServicesUtil: the dialog that explains a failed sign-in. */
public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	/**
	 * Any error code gets a plain OK dialog and requestCode goes unused, unlike the Play services
	 * dialog that starts a fix for it.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		String message = errorCode == ConnectionResult.SIGN_IN_REQUIRED
				? "Add an account to this device to sign in."
				: "Sign-in is not available (error " + errorCode + ").";
		return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
	}
}
