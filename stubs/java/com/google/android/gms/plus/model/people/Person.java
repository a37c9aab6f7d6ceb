package com.google.android.gms.plus.model.people;

/** Stand-in for the Google+ Person: the signed-in user's id. */
public interface Person {
	String getId();
}
