package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.robolectric.annotation.Config;
import android.view.View;
import android.widget.*;
import com.galtenex.pricedekho.activities.*;

@Config(qualifiers = "w400dp-h1600dp")
public class SearchScratchPTest extends JobTestCase {
	static void idle() { for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try{Thread.sleep(20);}catch(Exception e){} } }
	@Test
	public void explore() {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Headphones");
		ProductsActivity pa = next(home, ProductsActivity.class);
		waitFor("list", () -> texts(pa).toString().contains("products)"));
		ListView lv = (ListView) pa.findViewById(R.id.productsList);
		System.out.println("LV1 " + lv.getCount() + " " + lv.getAdapter().getCount() + " fv " + lv.getFirstVisiblePosition() + " lv " + lv.getLastVisiblePosition());
		lv.setSelection(lv.getCount() - 1);
		idle();
		System.out.println("LV2 " + lv.getCount() + " " + lv.getAdapter().getCount() + " fv " + lv.getFirstVisiblePosition() + " lv " + lv.getLastVisiblePosition());
		idle();
		System.out.println("LV3 " + lv.getCount() + " " + lv.getAdapter().getCount() + " " + texts(pa));
	}
}
