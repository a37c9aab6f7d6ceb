package com.galtenex.pricedekho;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galtenex.pricedekho.activities.HomeActivity;

/**
 * The start command (README): the host's part of starting the app. Launches it through the
 * manifest's launcher intent, follows it until it rests on Home, and prints each screen it passed
 * through with the texts it shows; a screenshot of each is saved under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestCase {

	@Test
	public void start() throws IOException {
		Activity splash = launch();
		show(splash);
		HomeActivity home = next(splash, HomeActivity.class);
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
