/*
 * Loads another batch of visited stores for an ActivityLogFragment. The response is parsed into an
 * ActivityLog, the last child view of storesList is removed, the new stores' views are appended
 * through appendVisitStores, and the new stores are added to the fragment's activityLog list so
 * that it holds every loaded store.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

final class VisitStoreLoadTask extends WebServiceTask {
	
	private ActivityLogFragment fragment;
	
	@Override
	protected void onPostExecute(Object result) {
		String jsonString = (String) result;
		if (jsonString != null) {
			try {
				ActivityLog log = Utils.parseJson(jsonString, ActivityLog.class);
				if (log == null) {
					// Returning here on a null parse result skips the base class's onPostExecute
					// below.
					return;
				}
				
				if (fragment.storesList != null) {
					fragment.storesList.removeViewAt(fragment.storesList.getChildCount() - 1);
				}
				
				// The new views are appended before the stores are merged into the fragment's own
				// list, and that list is the same object the merge below adds to.
				ActivityLogFragment.appendVisitStores(fragment, log.getVisitToStore());
				
				List<VisitStore> oldList = fragment.activityLog.getVisitToStore();
				List<VisitStore> moreList = log.getVisitToStore();
				for (VisitStore visitStore : moreList) {
					oldList.add(visitStore);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(jsonString);
	}
	
	public VisitStoreLoadTask(ActivityLogFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

}
