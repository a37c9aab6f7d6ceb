package com.galtenex.pricedekho.dealbasket;

import org.junit.Test;

import android.database.Cursor;

import com.galtenex.pricedekho.JobTestCase;
import com.galtenex.pricedekho.PriceDekho;

public class DumpScratchTest extends JobTestCase {
	@Test
	public void dump() {
		home();
		waitFor("x", () -> true);
		for (String t : new String[] {"CATEGORY", "CATEGORY_LANG", "LANG", "FILTER_TAG", "FILTER_TAG_LANG"}) {
			Cursor c = PriceDekho.instance.getDatabase().query("SELECT * FROM " + t);
			java.util.List<String> rows = new java.util.ArrayList<>();
			while (c.moveToNext()) { StringBuilder b = new StringBuilder(t + "|"); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append('|'); rows.add(b.toString()); }
			java.util.Collections.sort(rows);
			for (String r : rows) System.out.println("DUMP " + r);
		}
	}
}
