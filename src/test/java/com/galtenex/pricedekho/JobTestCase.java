package com.galtenex.pricedekho;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;

/**
 * Runs the app as the system would: from the manifest's launcher, following each screen the app
 * starts, against the replacement web service. The main looper and the app's background tasks run
 * until what a step waits for holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestCase {

	/** Runs the main looper until the condition holds, at most 30 seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity that the intent names, and runs it to resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the manifest's launcher activity. */
	protected static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("the manifest names a launcher", intent);
		return start(intent);
	}

	/** Starts the app from its launcher and returns Home once it rests there with its content. */
	protected static HomeActivity home() {
		Activity splash = launch();
		HomeActivity home = next(splash, HomeActivity.class);
		waitFor("Home's content", () -> texts(home).size() > 10);
		return home;
	}

	/** Waits until the activity starts another one of the given class, and starts it. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		final Intent[] found = new Intent[1];
		waitFor(cls.getSimpleName() + " to be started", () -> {
			Intent intent;
			while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
					found[0] = intent;
				}
			}
			return found[0] != null;
		});
		return start(found[0]);
	}

	/** The texts the screen shows, in layout order. */
	protected static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts a view (a dialog's, a widget's) shows, in layout order. */
	protected static List<String> textsOf(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Resumes the activity, as the system does when the screen above it finishes. */
	protected static void resume(Activity activity) {
		android.app.Instrumentation system = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(activity);
		system.callActivityOnResume(activity);
	}

	/**
	 * Signs in as a user does from a drawer screen (the drawer's Sign in, "Sign in" on the pre-login
	 * screen, the e-mail form) and returns once the session is saved and the screen is back on top.
	 */
	protected static void signIn(Activity from, String email, String password) {
		from.findViewById(R.id.sign_in_tv).performClick();
		Activity pre = next(from, com.galtenex.pricedekho.activities.PreLoginScreenActivity.class);
		pre.findViewById(R.id.sign_up_button).performClick();
		Activity form = next(pre, com.galtenex.pricedekho.activities.SignInSignUpActivity.class);
		((android.widget.EditText) form.findViewById(R.id.et_email)).setText(email);
		((android.widget.EditText) form.findViewById(R.id.et_password)).setText(password);
		form.findViewById(R.id.sign_in_button).performClick();
		waitFor("the session of " + email, () -> form.isFinishing() && email.equalsIgnoreCase(
				android.preference.PreferenceManager.getDefaultSharedPreferences(from).getString("userEmail", "")));
		resume(from);
	}

	/**
	 * Signs up a new account as a user does from a drawer screen (the drawer's Sign in, the pre-login
	 * screen, the form's Sign up tab, the welcome message) and returns once the screen is back on top.
	 */
	protected static void signUp(Activity from, String email, String password) {
		from.findViewById(R.id.sign_in_tv).performClick();
		Activity pre = next(from, com.galtenex.pricedekho.activities.PreLoginScreenActivity.class);
		pre.findViewById(R.id.sign_up_button).performClick();
		Activity form = next(pre, com.galtenex.pricedekho.activities.SignInSignUpActivity.class);
		((android.support.design.widget.TabLayout) form.findViewById(R.id.sign_in_tabs)).getTabAt(1).select();
		((android.widget.EditText) form.findViewById(R.id.editText_email)).setText(email);
		((android.widget.EditText) form.findViewById(R.id.password)).setText(password);
		((android.widget.CheckBox) form.findViewById(R.id.checkBox_terms)).setChecked(true);
		android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		form.findViewById(R.id.bt_signup).performClick();
		waitFor("the welcome message", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor("the session of " + email, () -> form.isFinishing());
		resume(from);
	}

	/** Waits for a toast and returns its text (each toast is read once). */
	protected static String nextToast() {
		waitFor("a message", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		org.robolectric.shadows.ShadowToast.reset();
		return text;
	}

	/** The titles of the options menu's visible entries, once the screen has built its menu. */
	protected static List<String> menuTitles(Activity activity) {
		waitFor("the menu", () -> shadowOf(activity).getOptionsMenu() != null);
		android.view.Menu menu = shadowOf(activity).getOptionsMenu();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) {
				titles.add(menu.getItem(i).getTitle().toString());
			}
		}
		return titles;
	}

	/**
	 * The app keeps the signed-in user in process-wide singletons and in the database, which lives
	 * for the whole run: each test starts signed out.
	 */
	@org.junit.After
	public void signedOut() {
		com.galtenex.pricedekho.json.objects.AppConfig config = com.galtenex.pricedekho.json.objects.AppConfig.getInstance();
		config.setUsername("");
		config.setUseremail("");
		PriceDekho.instance.getDatabase().saveAppConfig(config);
		com.galtenex.pricedekho.services.FacebookManager.facebook = new com.facebook.android.Facebook("");
	}

	/**
	 * Opens a drawer screen's side drawer (unless open) with the toolbar's drawer button. It slides only
	 * when frames are drawn, so the clock is moved on and one frame's scroll is run before and after.
	 */
	protected static void openDrawer(Activity activity) {
		android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout);
		Runnable frame = () -> {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idle();
		};
		frame.run();
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount() && !drawer.isDrawerOpen(android.view.Gravity.START); i++) {
			if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		frame.run();
	}

	/** Types the text into the edit field with that id under root. */
	protected static void type(View root, int id, String text) {
		((android.widget.EditText) root.findViewById(id)).setText(text);
	}

	/** Taps the first shown view under root whose text is the given one (the click goes to its row). */
	protected static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			fail("no \"" + text + "\" in " + textsOf(root));
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first shown text view under root whose text is the given one, or null. */
	protected static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
