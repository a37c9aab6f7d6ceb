/*
 * Reinitialises the given activity's filters and then calls its onResume; any exception is printed
 * and swallowed.
 */
package com.galtenex.pricedekho.activities;

final class FiltersResumeRunnable implements Runnable {

	private FiltersActivity activity;
	
	FiltersResumeRunnable(FiltersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			FiltersActivity.initFilters(activity);
			activity.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
