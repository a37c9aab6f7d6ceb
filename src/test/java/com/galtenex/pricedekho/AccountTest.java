package com.galtenex.pricedekho;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;

public class AccountTest extends JobTestCase {

	@Test
	public void googleLogin() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("asha@example.com", "com.google"));
		HomeActivity home = home();
		shadowOf(home).clickMenuItem(R.id.action_menu_login);
		PreLoginScreenActivity pre = next(home, PreLoginScreenActivity.class);
		System.out.println("TEXTS " + texts(pre));
		pre.findViewById(R.id.google_button).performClick();
		waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
	}
}
