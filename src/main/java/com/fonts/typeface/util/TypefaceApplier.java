package com.fonts.typeface.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.galtenex.pricedekho.constants.FontType;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.library.display.config.DensityConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's font helper: gives a text view the font its tag names, and builds the url of an image
 * resource on the image server.
 */
public class TypefaceApplier {
	private static final String DEFAULT_IMAGE_BASE_URL = "http://image1.shopping.example/images/";
	private static final Map<FontType, Typeface> typefaces = new EnumMap<FontType, Typeface>(FontType.class);
	private static TypefaceApplier instance;

	/**
	 * The context may be null (BaseActivity asks from its constructor); it is not kept.
	 */
	public static synchronized TypefaceApplier getInstance(Context context) {
		if (instance == null)
			instance = new TypefaceApplier();
		return instance;
	}

	/**
	 * The tag names a FontType, for example "ROBOTO_BOLD" (case is ignored). A tag that names no
	 * FontType, or no tag, gives ROBOTO_REGULAR. A null view (one the layout lacks) is skipped.
	 */
	public static void apply(Context context, TextView view) {
		if (view == null)
			return;
		Object tag = view.getTag();
		FontType type;
		try {
			type = FontType.fromName(tag instanceof String ? (String) tag : null);
		} catch (IllegalArgumentException e) {
			type = FontType.ROBOTO_REGULAR;
		}
		view.setTypeface(getTypeface(context, type));
	}

	/**
	 * Called after show(), when the dialog's message and buttons exist.
	 */
	public static void applyToDialog(Context context, AlertDialog dialog) {
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		if (message != null)
			apply(context, message);
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int which : buttons) {
			Button button = dialog.getButton(which);
			if (button != null)
				apply(context, button);
		}
	}

	// Each font file is read from the assets once.
	private static synchronized Typeface getTypeface(Context context, FontType type) {
		Typeface typeface = typefaces.get(type);
		if (typeface == null) {
			typeface = type.loadTypeface(context);
			typefaces.put(type, typeface);
		}
		return typeface;
	}

	/**
	 * The url is the country's image base url (the default image host when none is set), then the
	 * group, the screen's density bucket (hdpi when unknown) and the file name, for example
	 * ".../images/VCG/xhdpi/mobiles.png".
	 */
	public String getResourceUrl(String group, String fileName) {
		String base = CountryConfig.getInstance().getImageBaseUrl();
		if (base == null || base.isEmpty())
			base = DEFAULT_IMAGE_BASE_URL;
		else if (!base.endsWith("/"))
			base = base + "/";
		String density = DensityConfig.getInstance(null).getDensityBucket();
		if (density == null)
			density = "hdpi";
		return base + group + "/" + density + "/" + fileName;
	}
}
