package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galtenex.pricedekho.activities.*;
import org.robolectric.shadows.ShadowLog;

public class ClickoutScratchTest extends JobTestCase {
	@Test
	public void explore() {
		HomeActivity home = home();
		View v = find(home.getWindow().getDecorView(), "Orbit One (");
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
		ProductDetailsActivity pd = next(home, ProductDetailsActivity.class);
		waitFor("offers", () -> find(pd.getWindow().getDecorView(), "Extra 10%") != null);
		View s = find(pd.getWindow().getDecorView(), "QuickBuy");
		while (s != null && !s.isClickable()) s = (View) s.getParent();
		System.out.println("S " + s);
		s.performClick();
		ShoppingWebViewActivity sw = next(pd, ShoppingWebViewActivity.class);
		System.out.println("SW " + texts(sw) + " " + shadowOf(((android.webkit.WebView) sw.findViewById(R.id.webView))).getLastLoadedUrl());
		waitFor("log", () -> ShadowLog.getLogsForTag("Utils").stream().anyMatch(l -> l.msg.contains("recorded")));
		ShadowLog.getLogsForTag("Utils").forEach(l -> System.out.println("LOG " + l.msg));
		View o = find(pd.getWindow().getDecorView(), "Extra 10%");
		while (o != null && !o.isClickable()) o = (View) o.getParent();
		o.performClick();
		ShoppingWebViewActivity sw2 = next(pd, ShoppingWebViewActivity.class);
		System.out.println("SW2 " + texts(sw2) + " " + shadowOf(((android.webkit.WebView) sw2.findViewById(R.id.webView))).getLastLoadedUrl());
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		android.content.ClipboardManager cm = (android.content.ClipboardManager) pd.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		System.out.println("CLIP " + cm.getPrimaryClip().getItemAt(0).getText());
		waitFor("log2", () -> ShadowLog.getLogsForTag("Utils").stream().filter(l -> l.msg.contains("recorded")).count() > 1);
		ShadowLog.getLogsForTag("Utils").forEach(l -> System.out.println("LOG " + l.msg));
		shadowOf(sw2).clickMenuItem(R.id.stores_list_menu);
		AllStoreOffersActivity as = next(sw2, AllStoreOffersActivity.class);
		waitFor("stores", () -> texts(as).size() > 8);
		System.out.println("AS " + texts(as));
	}
	static View find(View v, String prefix) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), prefix); if (f != null) return f; }
		return null;
	}
}
