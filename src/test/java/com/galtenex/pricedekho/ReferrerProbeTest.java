package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galtenex.pricedekho.activities.HomeActivity;

public class ReferrerProbeTest extends JobTestCase {
	@Test
	public void probe() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source%3Dfriend%26utm_medium%3Dinvite%26utm_term%3DWELCOME50"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("PROBE prefs " + android.preference.PreferenceManager.getDefaultSharedPreferences(app).getAll());
		HomeActivity home = home();
		home.findViewById(R.id.sign_in_tv).performClick();
		Activity pre = next(home, com.galtenex.pricedekho.activities.PreLoginScreenActivity.class);
		try { waitFor("m", () -> texts(pre).toString().contains("code")); } catch (Throwable e) {}
		System.out.println("PROBE pre " + texts(pre));
		pre.findViewById(R.id.sign_up_button).performClick();
		Activity form = next(pre, com.galtenex.pricedekho.activities.SignInSignUpActivity.class);
		((android.support.design.widget.TabLayout) form.findViewById(R.id.sign_in_tabs)).getTabAt(1).select();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		try { waitFor("m", () -> texts(form).toString().contains("Sign up with")); } catch (Throwable e) {}
		System.out.println("PROBE form " + texts(form));
		((android.widget.EditText) form.findViewById(R.id.editText_email)).setText("ref1@mail.example");
		((android.widget.EditText) form.findViewById(R.id.password)).setText("secret12");
		((android.widget.CheckBox) form.findViewById(R.id.checkBox_terms)).setChecked(true);
		android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		form.findViewById(R.id.bt_signup).performClick();
		waitFor("the welcome message", () -> textsOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Welcome"));
		System.out.println("PROBE dialog " + textsOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		System.out.println("PROBE prefs " + android.preference.PreferenceManager.getDefaultSharedPreferences(app).getAll());
	}
}
