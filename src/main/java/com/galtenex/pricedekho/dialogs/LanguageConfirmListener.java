/*
 * Applies the language chosen in the language dialog. The checked button's id is its language id,
 * and its tag holds the Language. The dialog is cancelled, and a language different from the
 * current one is tracked, stored in AppConfig and preferences, set as the locale, and the home
 * screen is reopened.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class LanguageConfirmListener implements View.OnClickListener {

	private LanguageDialog owner;
	private RadioGroup group;

	LanguageConfirmListener(LanguageDialog container, RadioGroup group) {
		owner = container;
		this.group = group;
	}

	@Override
	public final void onClick(View v) {
		try {
			// With no button checked, the id is -1, findViewById returns null and getTag throws;
			// the outer catch absorbs this, so the dialog stays open.
			RadioButton selected = (RadioButton) owner.dialog.findViewById(group.getCheckedRadioButtonId());
			Language language = (Language) selected.getTag();
			owner.dialog.cancel();

			if (language != null) {
				try {
					// selectedLangId comes from Utils.getCurrentLangId, so choosing the language
					// already in use does nothing beyond closing the dialog.
					if (language != null && language.getLangId() != owner.selectedLangId) {
						TrackerUtil.trackEvent("changeLanguage", Utils.toParamMap(new String[] {"pageType", Utils.resolvePageType(owner.activity.getScreenName(), owner.activity), "language", language.getLangName()}));
						AppConfig.getInstance().setLanguage(language.getIsoCode());
						Utils.setCurrentLangId(owner.app, (int) language.getLangId());
						Utils.setCurrentLangIsoCode(owner.app, language.getIsoCode());
						Utils.setAppLocale(owner.app, language.getIsoCode());
						Utils.openHome(owner.activity);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
