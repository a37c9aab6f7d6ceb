package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;

/**
 * The start command (README): the host's part of starting the app. Launches it through the
 * manifest's launcher intent and follows each screen it opens until it rests on Home, printing each
 * screen with the texts it shows; a screenshot of each is saved under target/screens/. Where the app
 * asks for a country (the dealbasket flavour), the first one is chosen, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestCase {

	@Test
	public void start() throws IOException {
		Activity screen = launch();
		while (!(screen instanceof HomeActivity)) {
			if (screen instanceof SelectCountryActivity) {
				Spinner spinner = (Spinner) screen.findViewById(R.id.country_spinner);
				waitFor("the countries", () -> spinner.getCount() > 0);
				show(screen);
				screen.findViewById(R.id.select_country_button).performClick();
			} else {
				show(screen);
			}
			Activity from = screen;
			Intent[] started = new Intent[1];
			waitFor("the next screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
			screen = start(started[0]);
		}
		Activity home = screen;
		waitFor("Home to load", () -> texts(home).size() > 10);
		show(home);
	}

	private static void show(Activity activity) throws IOException {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + " ==");
		for (String text : texts(activity)) {
			System.out.println("  " + text.replace('\n', ' '));
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: target/screens/" + name + ".png");
	}
}
