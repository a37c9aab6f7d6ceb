package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.galtenex.pricedekho.activities.*;

public class SearchScratchTest extends JobTestCase {
	@Test
	public void explore() {
		HomeActivity home = home();
		search(home, "zentro");
		SearchResultActivity sr = next(home, SearchResultActivity.class);
		waitFor("results", () -> texts(sr).size() > 8);
		System.out.println("SR TEXTS " + texts(sr));
		sr.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("SR2 TEXTS " + texts(sr));
	}
	static void search(BaseActivity a, String q) {
		a.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
		EditText e = find(a.findViewById(R.id.search_view), EditText.class);
		e.setText(q);
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}
	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T f = find(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
		return null;
	}
}
