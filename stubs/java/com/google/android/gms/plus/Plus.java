package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for the Google+ API: the person and account name of the account a GoogleApiClient
 * signed in as. The person's id is derived from the account name, so it is the same at every
 * sign-in.
 */
public final class Plus {
	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Accounts AccountApi = new Accounts();

	private Plus() {
	}

	public static final class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			final Account account = client.getAccount();
			if (account == null)
				return null;
			return new Person() {
				@Override
				public String getId() {
					return String.valueOf(account.name.hashCode() & 0x7fffffff);
				}
			};
		}
	}

	public static final class Accounts {
		public String getAccountName(GoogleApiClient client) {
			Account account = client.getAccount();
			return account == null ? null : account.name;
		}
	}
}
