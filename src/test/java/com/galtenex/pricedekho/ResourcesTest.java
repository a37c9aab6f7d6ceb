package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.dialogs.TextInputDialog;
import com.galtenex.pricedekho.utils.TrackerUtil;

/** The resources the code names by number, the Tag Manager default container, and fonts by tag. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest extends JobTestCase {

	@Test
	public void numericIdsOpenTheirLayoutAndViews() {
		HomeActivity home = home();
		new TextInputDialog(home, null);
		// TextInputDialog opens layout 2130903123 and looks up 2131689914 as its EditText.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(2131689914) instanceof EditText);
		assertEquals(2131689914, R.id.edPromoCode);
	}

	@Test
	public void defaultContainerGivesTheTagManagerValues() {
		home();
		waitFor("the default container", () -> TrackerUtil.getContainerLong("rateAppScreenCount") != -1);
		assertEquals(5, TrackerUtil.getContainerLong("rateAppScreenCount"));
		assertEquals("Today's offers", TrackerUtil.getContainerString("promotionHeaderText"));
	}

	@Test
	public void aViewsTagChoosesItsFont() {
		TextView bold = new TextView(PriceDekho.instance);
		bold.setTag("ROBOTO_BOLD");
		TextView plain = new TextView(PriceDekho.instance);
		plain.setTag("not a font");
		TypefaceApplier.apply(PriceDekho.instance, bold);
		TypefaceApplier.apply(PriceDekho.instance, plain);
		assertTrue(bold.getTypeface().isBold());
		assertFalse(plain.getTypeface().isBold());
	}
}
