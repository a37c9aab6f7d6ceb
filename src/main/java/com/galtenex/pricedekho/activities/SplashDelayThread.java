/*
 * Waits about one second on its own thread and then routes away from the splash screen. A price
 * cart build with no stored country code goes to country selection; every other case goes to
 * routeToNextScreen. An interrupted sleep is printed and routing goes ahead.
 */
package com.galtenex.pricedekho.activities;

import android.app.Application;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.Utils;

final class SplashDelayThread extends Thread {

	private SplashScreenActivity activity;

	SplashDelayThread(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(!Utils.isPriceCartApp((Application) activity.app)){
			activity.routeToNextScreen();	
		}else if(AppConfig.getInstance().getCountryCode() == null || AppConfig.getInstance().getCountryCode().isEmpty()){
			Utils.openSelectCountry(activity, true);
		}else{
			activity.routeToNextScreen();
		}
		
	}

}
