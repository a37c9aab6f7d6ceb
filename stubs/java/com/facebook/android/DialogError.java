package com.facebook.android;

/** Stand-in for the old Facebook SDK's DialogError: the login dialog could not run. */
public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
