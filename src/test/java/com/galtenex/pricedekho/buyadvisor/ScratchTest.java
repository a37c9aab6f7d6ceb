package com.galtenex.pricedekho.buyadvisor;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtenex.pricedekho.JobTestCase;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;

public class ScratchTest extends JobTestCase {
	static String waitToast() {
		waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		String t = ShadowToast.getTextOfLatestToast(); ShadowToast.reset(); System.out.println("TOAST " + t); return t;
	}
	@Test
	public void scratch() {
		HomeActivity home = home();
		home.findViewById(R.id.sign_in_tv).performClick();
		PreLoginScreenActivity pre = next(home, PreLoginScreenActivity.class);
		System.out.println("PRE " + texts(pre));
		pre.findViewById(R.id.sign_up_button).performClick();
		SignInSignUpActivity s = next(pre, SignInSignUpActivity.class);
		System.out.println("SIGN " + texts(s));
		((TabLayout) s.findViewById(R.id.sign_in_tabs)).getTabAt(1).select();
		String email = "ba" + System.nanoTime() + "@x.example";
		((EditText) s.findViewById(R.id.editText_email)).setText(email);
		((EditText) s.findViewById(R.id.password)).setText("secret1");
		((CheckBox) s.findViewById(R.id.checkBox_terms)).setChecked(true);
		s.findViewById(R.id.bt_signup).performClick();
		waitFor("dialog or finish", () -> s.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
		if (!s.isFinishing()) { Dialog md = ShadowDialog.getLatestDialog(); md.findViewById(R.id.confirm).performClick(); }
		waitFor("finish", () -> s.isFinishing());
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		System.out.println("HOME2 " + texts(home).subList(0, 5));
		shadowOf(home).clickMenuItem(R.id.action_menu_add_cash);
		MyAccountPriceCartActivity acc = next(home, MyAccountPriceCartActivity.class);
		System.out.println("ACC " + texts(acc));
		EditText[] f = new EditText[] {(EditText) acc.findViewById(R.id.nameEdt), (EditText) acc.findViewById(R.id.mobileEdt), (EditText) acc.findViewById(R.id.pinEdt), (EditText) acc.findViewById(R.id.addressEdt), (EditText) acc.findViewById(R.id.cityEdt), (EditText) acc.findViewById(R.id.stateEdt)};
		f[0].setText("Meera");
		f[1].setText("meera@other.example");
		f[2].setText("560001");
		f[3].setText("1 Hill Road");
		f[4].setText("Mysuru");
		f[5].setText("Karnataka");
		acc.findViewById(R.id.accountPanel).findViewById(R.id.regBtn).performClick();
		waitToast();
		acc.findViewById(R.id.pricecarttab).performClick();
		System.out.println("ACC2 " + texts(acc));
		((EditText) acc.findViewById(R.id.currentPassEdt)).setText("wrong12");
		((EditText) acc.findViewById(R.id.newPassEdt)).setText("newpass1");
		((EditText) acc.findViewById(R.id.confirmPassEdt)).setText("newpass1");
		acc.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		waitToast();
		((EditText) acc.findViewById(R.id.currentPassEdt)).setText("secret1");
		acc.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		waitToast();
	}
}
