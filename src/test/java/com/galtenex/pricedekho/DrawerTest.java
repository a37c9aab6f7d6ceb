package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.WebViewScreenActivity;

public class DrawerTest extends JobTestCase {

	@Test
	public void probe() {
		HomeActivity home = home();
		Dialog d = ShadowDialog.getLatestDialog();
		d.dismiss();
		openDrawer(home);
		System.out.println("PROBE drawer " + drawerTexts(home));
		tap(home, "Mobiles");
		System.out.println("PROBE sub " + drawerTexts(home));
		tap(home, "Smartphones");
		System.out.println("PROBE sub2 " + drawerTexts(home));
		tap(home, "Zentro Smartphones");
		ProductsActivity p = next(home, ProductsActivity.class);
		waitFor("listing", () -> texts(p).size() > 15);
		System.out.println("PROBE listing " + texts(p));
		openDrawer(home);
		tap(home, "Offers");
		System.out.println("PROBE offers " + drawerTexts(home));
		for (String row : new ArrayList<>(drawerTexts(home).subList(drawerTexts(home).indexOf("Offers") + 1, drawerTexts(home).size()))) {
			tap(home, row);
			Intent i = shadowOf(home).getNextStartedActivity();
			System.out.println("PROBE offers row " + row + " -> " + i + " " + (i == null ? "" : i.getExtras()));
			openDrawer(home);
			tap(home, "Offers");
		}
		tap(home, "Offers"); // back
		System.out.println("PROBE back " + drawerTexts(home));
		tap(home, "More");
		System.out.println("PROBE more " + drawerTexts(home));
		tap(home, "About us");
		WebViewScreenActivity w = next(home, WebViewScreenActivity.class);
		System.out.println("PROBE web " + shadowOf((android.webkit.WebView) w.findViewById(R.id.webView)).getLastLoadedUrl() + " " + w.getTitle() + " " + texts(w));
	}

	static void settle(Activity a) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((DrawerLayout) a.findViewById(R.id.drawer_layout)).computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void openDrawer(BaseActivity a) {
		settle(a);
		for (int i = 0; i < a.getToolbar().getChildCount(); i++) {
			if (a.getToolbar().getChildAt(i) instanceof ImageButton) {
				a.getToolbar().getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((DrawerLayout) a.findViewById(R.id.drawer_layout)).computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> drawerTexts(Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.findViewById(R.id.drawer_panel), out, null);
		return out;
	}

	static void tap(Activity a, String text) {
		List<View> found = new ArrayList<>();
		collect(a.findViewById(R.id.drawer_panel), new ArrayList<>(), v -> { if (((TextView) v).getText().toString().equals(text)) found.add(v); });
		if (found.isEmpty()) throw new AssertionError("no " + text + " in " + drawerTexts(a));
		View v = found.get(0);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void collect(View v, List<String> out, java.util.function.Consumer<View> each) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) { out.add(((TextView) v).getText().toString()); if (each != null) each.accept(v); }
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
	}
}
