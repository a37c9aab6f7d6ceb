package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.dialogs.MessageDialog;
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
		new MessageDialog(home(), null, "How this works");
		// The message is tagged ROBOTO_MEDIUM (a bold face here); the confirm button has no tag.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtUsageThresholdDesc)).getTypeface().isBold());
		assertFalse(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getTypeface().isBold());
	}
}
