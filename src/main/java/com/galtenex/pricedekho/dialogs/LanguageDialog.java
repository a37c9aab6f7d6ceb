/*
 * Shows a full-width dialog listing the active languages from the local database as radio buttons,
 * with the current language pre-checked. LanguageCheckedListener recolours a button as its state
 * changes, LanguageConfirmListener applies the checked language, and CloseClickListener just
 * cancels. These listeners read the package-private activity, app, dialog and selectedLangId
 * fields.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

public final class LanguageDialog {
	private TypefaceApplier fontHelper;
	BaseActivity activity;
	PriceDekho app;
	private DatabaseHandler database;
	private CustomImageView closeButton;
	Dialog dialog;
	int selectedLangId;

	public LanguageDialog(BaseActivity c) {
		activity = c;
		app = (PriceDekho)activity.getApplicationContext();
		fontHelper = activity.getFontHelper();
		database = DatabaseHandler.getInstance(app);
		// Read once at construction; both the pre-check and the confirm listener's "did it change"
		// test compare against it.
		selectedLangId = Utils.getCurrentLangId(c);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.change_language);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.9f;

		dialog.show();
		dialog.getWindow().setAttributes(lp);
		setUpViews();
	}

	private void setUpViews() {
		// PriceCart builds list only languages of the configured country; other builds list every
		// active language.
		String sql = !Utils.isPriceCartApp(app) ? "SELECT * FROM LANG WHERE ACTIVE=1" : "SELECT * FROM LANG WHERE ACTIVE=1 AND COUNTRY_ISO_CODE= '%s'";
		String countryCode = AppConfig.getInstance().getCountryCode();
		// quotes are doubled so the value cannot break out of the SQL literal
		String query = Utils.formatSql(sql, new Object[] {countryCode != null ? countryCode.replace("'", "''") : null});
		List<Language> langs = database.getLanguages(query);
		closeButton = (CustomImageView) dialog.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new CloseClickListener(this));

		TextView title = (TextView) dialog.findViewById(R.id.title);
		TypefaceApplier.apply(activity, title);

		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.languageGroup);

		for (Language language: langs) {
			RadioButton radioButton = new RadioButton(activity);
			radioButton.setText(language.getLangName());
			// The language id becomes the view id, so the group's checked id names the language;
			// two languages sharing an id would clash.
			radioButton.setId((int) language.getLangId());
			radioButton.setPadding(15, 5, 15, 5);
			radioButton.setTextSize(17);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			radioButton.setLayoutParams(rlp);
			radioButton.setButtonDrawable(null);
			radioButton.setBackgroundResource(R.drawable.button_background);
			// This tag is read by apply. It is then replaced by the Language that the
			// confirm listener reads, so the order of these two setTag calls matters.
			radioButton.setTag("ROBOTO_MEDIUM");
			TypefaceApplier.apply(activity, radioButton);
			radioButton.setTag(language);
			// The checked listener is attached before setChecked below, so the current language
			// starts in the brand colour.
			radioButton.setOnCheckedChangeListener(new LanguageCheckedListener(this, radioButton));

			group.addView(radioButton);

			// Checking after addView lets the group record this button as its checked child.
			if (language.getLangId() == selectedLangId)
				radioButton.setChecked(true);
		}

		TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
		TypefaceApplier.apply(activity, confirm);
		confirm.setOnClickListener(new LanguageConfirmListener(this, group));
	}
}
