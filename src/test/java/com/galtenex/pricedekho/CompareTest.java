/*
 * Drives the comparison screen from three entry points: the listing's compare tray, a related
 * product's compare action on a details screen, and a browsable compare link. Each path ends in
 * compared, which follows the started CompareActivity, waits for it to load and checks that the
 * left product is shown before the right one. The tray is filled by addToTray, which scrolls the
 * listing row by row. The brand-and-model dialog is worked by pick, whose spinners fill in the
 * background, so choose polls until the wanted entry is offered. assertRow then looks for a left
 * value, feature name and right value as three consecutive shown texts.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.CompareActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.json.objects.Entity;

/** J17 compare two products, with D7 (the brand and model picker) and its other entries. */
public class CompareTest extends JobTestCase {

	/** The compare tray of the listing opens the comparison; the picker swaps one side. */
	@Test
	public void trayComparesTwoProductsAndThePickerSwapsOne() {
		ProductsActivity list = mobiles();
		addToTray(list, "Zentro Z10 (6 GB RAM, 128 GB, Black)");
		addToTray(list, "Orbit One Pro (8 GB RAM, 128 GB)");
		// tap finds the first shown "Compare" text under the window and clicks its nearest
		// ancestor that has a click listener.
		tap(list.getWindow().getDecorView(), "Compare");
		CompareActivity compare = compared(list, "Zentro Z10 (6 GB RAM, 128 GB, Black)", "Orbit One Pro (8 GB RAM, 128 GB)");
		assertRow(compare, "Android 14", "Operating System", "Android 15");
		assertRow(compare, "6 GB", "RAM", "8 GB");
		assertTrue(texts(compare).contains("Store prices"));

		// The second side's edit button opens the picker, so the chosen model replaces only the
		// right-hand product and the left one stays.
		compare.findViewById(R.id.compare_pic_edit2).performClick();
		pick("Novaline", "Novaline N5 (6 GB RAM, 128 GB)");
		// The swap is started from the comparison screen itself, so compared must follow the
		// activities started by compare, not by the listing.
		CompareActivity swapped = compared(compare, "Zentro Z10 (6 GB RAM, 128 GB, Black)", "Novaline N5 (6 GB RAM, 128 GB)");
		assertRow(swapped, "Android 14", "Operating System", "Android 14");
		assertRow(swapped, "5000 mAh", "Capacity", "6000 mAh");
	}

	/** An empty tray slot opens the picker; leaving it without a model asks for one and adds nothing. */
	@Test
	public void emptySlotAsksForAModelThenFillsFromThePicker() {
		ProductsActivity list = mobiles();
		addToTray(list, "Orbit One (4 GB RAM, 64 GB)");
		list.findViewById(R.id.second_slot).performClick();
		// getLatestDialog returns the most recently shown dialog, which is the picker the slot tap
		// just opened.
		Dialog picker = ShadowDialog.getLatestDialog();
		// More than one entry means real brands have arrived beyond position 0, which choose also
		// never selects.
		waitFor("the brands", () -> ((Spinner) picker.findViewById(R.id.brand)).getCount() > 1);
		// Done with no model chosen must only show a toast; the second slot's title staying empty
		// shows nothing was added.
		picker.findViewById(R.id.done).performClick();
		assertEquals("Please select a model for compare.", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) list.findViewById(R.id.compare_p_title2)).getText().toString());

		list.findViewById(R.id.second_slot).performClick();
		pick("Zentro", "Zentro Z10 (8 GB RAM, 256 GB, Blue)");
		tap(list.getWindow().getDecorView(), "Compare");
		CompareActivity compare = compared(list, "Orbit One (4 GB RAM, 64 GB)", "Zentro Z10 (8 GB RAM, 256 GB, Blue)");
		assertRow(compare, "64 GB", "Internal Storage", "256 GB");
	}

	/** A related product's compare tap and a site compare link open the comparison too. */
	@Test
	public void relatedProductAndCompareLinkOpenTheComparison() {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Orbit One (4 GB RAM, 64 GB)");
		ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
		waitFor("the related products", () -> texts(details).contains("Related products"));
		View related = find(details.getWindow().getDecorView(), "Novaline N5 (6 GB RAM, 128 GB)");
		// Climb from the matched title to the row whose id is item, so that text_action is looked
		// up inside this product's row and not in another related row.
		while (related.getId() != R.id.item) {
			related = (View) related.getParent();
		}
		related.findViewById(R.id.text_action).performClick();
		CompareActivity compare = compared(details, "Orbit One (4 GB RAM, 64 GB)", "Novaline N5 (6 GB RAM, 128 GB)");
		assertRow(compare, "Android 13", "Operating System", "Android 14");

		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.shopcompare.example/compare/kestrel-k2~ks8h+orbit-one-pro~or5e"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// start reads the class name from the intent's component, so the activity the manifest
		// registers for this browsable link is resolved and set first; without it start would
		// fail.
		link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0)
				.getComponentInfo().getComponentName());
		// The activity the link opens is expected to start the comparison itself, with the
		// products in the order the link's path gives them.
		CompareActivity linked = compared(start(link), "Kestrel K2", "Orbit One Pro (8 GB RAM, 128 GB)");
		assertTrue(texts(linked).contains("Store prices"));
	}

	/**
	 * Opens Home, taps Mobiles and waits for more than three rows, so that the products have
	 * loaded before any row is searched.
	 */
	private static ProductsActivity mobiles() {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Mobiles");
		ProductsActivity list = next(home, ProductsActivity.class);
		waitFor("the listing", () -> ((ListView) list.findViewById(R.id.productsList)).getCount() > 3);
		return list;
	}

	/** Scrolls the listing to the product's row and taps its compare button. */
	private static void addToTray(ProductsActivity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.productsList);
		for (int i = 0; i < rows.getCount(); i++) {
			// A ListView only lays out the rows near its selection, so each position is selected
			// and the looper idled before find can see that row's title.
			rows.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			View title = find(rows, name);
			if (title != null) {
				// Climb to the list's direct child, the row, so the compare button found belongs
				// to the matched product.
				while (title.getParent() != rows) {
					title = (View) title.getParent();
				}
				title.findViewById(R.id.btn_add_compare_layout).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(texts(list).contains(name));
				return;
			}
		}
		// Reached only when no scroll position ever showed the name.
		throw new AssertionError(name + " not listed");
	}

	/** In the open picker, chooses the brand, then the model, then Done. */
	private static void pick(String brand, String model) {
		Dialog picker = ShadowDialog.getLatestDialog();
		// The brand is chosen first; choose then waits until the model spinner offers the wanted
		// model before selecting it.
		choose(picker.findViewById(R.id.brand), brand);
		choose(picker.findViewById(R.id.model), model);
		picker.findViewById(R.id.done).performClick();
	}

	private static void choose(View view, String name) {
		Spinner spinner = (Spinner) view;
		waitFor(name + " to be offered", () -> {
			// Position 0 is skipped. Each later item is an Entity matched by its exact name; the
			// lambda both selects the item and ends the wait.
			for (int i = 1; i < spinner.getCount(); i++) {
				if (((Entity) spinner.getItemAtPosition(i)).getName().equals(name)) {
					spinner.setSelection(i, false);
					return true;
				}
			}
			return false;
		});
		// Idling lets the selection be delivered on the main looper before the next step reads or
		// clicks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CompareActivity compared(Activity from, String left, String right) {
		CompareActivity compare = next(from, CompareActivity.class);
		waitFor("the comparison", () -> texts(compare).contains("Store prices"));
		List<String> texts = texts(compare);
		// indexOf returns -1 for a missing text, so a missing right product fails as well. For
		// example, the left at index 3 and the right at index 7 pass; the right missing gives 3 <
		// -1, which fails. The message prints every shown text.
		assertTrue(texts.toString(), texts.indexOf(left) >= 0 && texts.indexOf(left) < texts.indexOf(right));
		return compare;
	}

	private static void assertRow(Activity compare, String left, String feature, String right) {
		List<String> texts = texts(compare);
		// indexOfSubList needs the three texts adjacent and in this order, e.g. "6 GB", "RAM", "8
		// GB" as one row.
		assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(left, feature, right)) >= 0);
	}
}
