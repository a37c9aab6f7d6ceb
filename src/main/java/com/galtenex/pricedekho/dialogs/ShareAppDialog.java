/*
 * Supplies the share channels as a list of entities and handles the share URL callback.
 * getEntities builds the list on its first call and returns the same cached instance afterwards.
 * onUrlReady reads the "url" field from a JSON result, records an appShare event and hands the URL
 * to Utils.shareToApp.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Campaign;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.wrappers.BaseWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the channels through which the application can be shared.
 */
public class ShareAppDialog implements BaseWrapper, UrlCallback {

	private List<Entity> entities;

	@Override
	public List<Entity> getEntities() {
		// The channel order is Facebook, WhatsApp (only when installed), Google, Twitter, email
		// and SMS, so the list holds five or six entries.
		if (entities == null) {
			entities = new ArrayList<Entity>();
			entities.add(new FacebookShareEntity(this));
			if (Utils.isPackageInstalled(null, "com.whatsapp")) {
				entities.add(new WhatsappShareEntity(this));
			}
			entities.add(new GoogleShareEntity(this));
			entities.add(new TwitterShareEntity(this));
			entities.add(new EmailShareEntity(this));
			entities.add(new SmsShareEntity(this));
		}
		return entities;
	}

	@Override
	public final void onUrlReady(String result) {
		// A null result does nothing. JSON without "url" raises a JSONException, which is printed,
		// and nothing is shared.
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				String recomUrl = json.getString("url");
				
				TrackerUtil.trackEvent("appShare", Utils.toParamMap(new String[] {
						"pageType", ((BaseActivity) null).getScreenName(), 
						"promoCode", ((Campaign) null).getPromoCode(), 
						"source", ((Entity) null).getName(),
						"recomUrl", recomUrl}));
				
				Utils.shareToApp((BaseActivity) null, ((Entity) null), recomUrl, ((BaseActivity) null).getString(R.string.title_share));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
