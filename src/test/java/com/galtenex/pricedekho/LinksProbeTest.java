package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galtenex.pricedekho.activities.IntentFilterActivity;

public class LinksProbeTest extends JobTestCase {
	@Test
	public void probe() {
		home();
		String[] urls = {"http://www.shopcompare.example/mobiles/latest-zentro-price-list.html","http://www.shopcompare.example/smartphones/popular-orbit-price-list.html",
			"http://www.shopcompare.example/online-sale/mobiles", "http://www.shopcompare.example/deal-of-the-day/mobiles",
			"http://www.shopcompare.example/latest-mobiles-offers-list.html", "http://www.shopcompare.example/categories/mobiles",
			"http://www.shopcompare.example/coupons", "http://www.shopcompare.example/coupons/flat-50-od3.html",
			"http://mobiles.shopsite.example/latest-zentro"};
		for (String u : urls) {
			com.galtenex.pricedekho.activities.BaseActivity.rateAppScreenCount = 0;
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(u)).addCategory(Intent.CATEGORY_BROWSABLE);
			ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
			System.out.println("PROBE " + u + " resolves " + (ri == null ? null : ri.activityInfo.name));
			Activity a = Robolectric.buildActivity(IntentFilterActivity.class, view).setup().get();
			Intent next = shadowOf(a).getNextStartedActivity();
			System.out.println("PROBE   -> " + (next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras()));
			if (next != null && !u.contains("login")) {
				Activity t;
				try { t = start(next); } catch (Throwable e) { System.out.println("PROBE   crash " + e); continue; }
				try { waitFor("x", () -> texts(t).size() > 8); } catch (Throwable e) { System.out.println("PROBE   timeout"); }
				System.out.println("PROBE   texts " + texts(t));
			}
		}
	}
}
