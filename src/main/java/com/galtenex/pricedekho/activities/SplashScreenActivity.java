package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Launcher. Shows the splash while the app config is fetched in the background and, after about
 * one second, moves on to the next screen; routing does not wait for the config.
 */
public class SplashScreenActivity extends BaseActivity implements Runnable {

	public SplashScreenActivity() {
		super("Splash", TitleIcon.TITLE_LOGO, false);
	}

	@Override
	protected final void configureActionBar(ActionBar actionBar) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PriceDekho) getApplication();
		setContentView(R.layout.activity_splash);
		new SplashAppConfigTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new SplashDelayThread(this).start();
	}

	/**
	 * Posts the device's config parameters and returns the answer. Runs on the task's worker thread.
	 */
	final String loadAppConfigJson() {
		return Utils.postApiForm("https://api.compare-deals.example/WebService/GetAppConfig",
				AppConfig.getInstance().toNameValuePair());
	}

	/**
	 * Called from SplashDelayThread; home is opened on the main thread.
	 */
	final void routeToNextScreen() {
		runOnUiThread(this);
	}

	@Override
	public void run() {
		Utils.openHome(this);
	}
}
