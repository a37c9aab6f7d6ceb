package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;

import com.galtenex.pricedekho.activities.HomeActivity;

public class DrawerTest extends JobTestCase {

	@Test
	public void probe() {
		HomeActivity home = home();
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.menu_container);
		System.out.println("PROBE menu texts: " + texts(home));
		System.out.println("PROBE menu child " + menu.getChildCount());
		ViewGroup cats = (ViewGroup) home.findViewById(R.id.base_category_container);
		System.out.println("PROBE cats " + cats.getChildCount());
		android.database.Cursor c = PriceDekho.instance.getDatabase().query("SELECT C.ID, C.TYPE, C.PARENT_ID, CL.ID_LANG, CL.NAME FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY");
		while (c.moveToNext()) System.out.println("PROBE row " + c.getString(0)+"|"+c.getString(1)+"|"+c.getString(2)+"|"+c.getString(3)+"|"+c.getString(4));
		System.out.println("PROBE lang " + com.galtenex.pricedekho.utils.Utils.getCurrentLangId(home));
		View more = home.findViewById(R.id.menu_more_layout);
		System.out.println("PROBE more " + more + " " + (more==null?"":more.getVisibility()+" "+more.isShown()));
	}
}
