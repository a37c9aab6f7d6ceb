/*
 * Applies an app configuration received as an AppConfigWrapper to the app's AppConfig and to the
 * local database. The constructor does all the work. It compares each version string in the
 * wrapper with the one held in config and copies newer values across. For category, language and
 * filter tag versions it also replays the wrapper's insert, update and delete lists as SQL through
 * DatabaseHandler. A shared changed flag records whether any field moved, and the config is saved
 * once at the end only when it did. When Utils.isPriceCartApp is true, rows are scoped by the
 * config's country code.
 */
package com.galtenex.pricedekho.utils;

import android.app.Application;
import android.database.Cursor;
import android.util.Log;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.LangWiseName;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper.FilterTagChanges;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper.LangChanges;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper.VCChanges;
import com.galtenex.pricedekho.services.DatabaseHandler;

public class ConfigUtil {

    private PriceDekho app;
    /**
     * In-memory config taken from the app. The constructor mutates it and saves it when something
     * changed. It stays null when the wrapper is null.
     */
    private AppConfig config;
    private AppConfigWrapper wrapper;
    private DatabaseHandler database;

    /**
     * Set by any token or version that differs from config, and decides whether saveAppConfig runs
     * at the end of the constructor. checkAppVersion never sets it.
     */
    private boolean changed = false;

    public ConfigUtil(PriceDekho app, AppConfigWrapper config) {
        this.app = app;
        this.wrapper = config;

        if (wrapper != null) {
            this.config = app.getAppConfig();
            this.database = app.getDatabase();

            // This runs before the early return, so this setting follows every non-null wrapper
            // even when nothing else is applied.
            Utils.setOpenShoppingBrowser(app, wrapper.isOpenShoppingBrowser());

            // Once a token is stored and the wrapper reports isUpdated, the rest is skipped and
            // nothing is saved. A config with no token yet always goes on to the full comparison.
            if((this.config.getToken()!=null) && this.wrapper.isUpdated()){
                return;
            }
            app.getApplicationContext();
            // Each version block below follows this pattern. A null value from the wrapper means
            // no change. Any other value that differs from config, including an empty string, is
            // copied across and marks changed.
            String themeVersion = wrapper.getThemeVersion();
            if (themeVersion != null
                    && !themeVersion.equals(this.config.getThemeVersion())) {
                changed = true;
                this.config.setThemeVersion(themeVersion);
            }

            // This only raises the update dialog flag on config; it neither sets changed nor
            // stores the new app version.
            checkAppVersion();

            String token = wrapper.getToken();
            // A token is taken only when it differs from the stored one and is longer than 10
            // characters, so a 10-character token is ignored. Null is tested first, so length() is
            // never called on null.
            if ((token != null && !token.equals(this.config.getToken()))&&(token.length()>10)) {
                changed = true;
                this.config.setToken(token);
            }

            String topBannerVersion = wrapper.getTopBannerVersion();
            if (topBannerVersion != null
                    && !topBannerVersion.equals(this.config.getTopBannerVersion())) {
                changed = true;
                this.config.setTopBannerVersion(topBannerVersion);
            }

            // Category, language and filter tag versions are skipped entirely when
            // Utils.isBuyingIqApp is true, so those tables are not touched in that case.
            if(!Utils.isBuyingIqApp(app)){
                String vcVersion = wrapper.getVcVersion();
                if (vcVersion != null) {
                    if (vcVersion!=null && !vcVersion.equals(this.config.getVcVersion())) {
                        changed = true;
                        // The version is written into config before the changes are applied. If
                        // applying throws, the constructor exits with config changed in memory but
                        // with saveAppConfig not reached.
                        this.config.setVcVersion(vcVersion);

                        // A version change without a change list still updates config; only the
                        // database rows are left alone.
                        if (wrapper.getVcChanges() != null) {
                            applyVCChanges(wrapper.getVcChanges());
                        }
                        
                        // In the country-scoped app the version is also recorded against the
                        // current country code, unless it is empty. For example, a wrapper value
                        // "" still replaces the config's version but skips this call.
                        if (Utils.isPriceCartApp(app) && vcVersion.isEmpty() == false) {
                            database.updateVcVersion(vcVersion, this.config.getCountryCode());
                        }
                    }
                }

                String langVersion = wrapper.getLangVersion();
                if (langVersion != null) {
                    if (langVersion!=null && !langVersion.equals(this.config.getLangVersion())) {
                        changed = true;
                        // Same sequence as the category block: record the version, replay the
                        // lists, then store the version per country in the country-scoped app.
                        this.config.setLangVersion(langVersion);
                        if (wrapper.getLangChanges() != null) {
                            applyLangChanges(wrapper.getLangChanges());
                        }

                        if (Utils.isPriceCartApp(app) && langVersion.isEmpty() == false) {
                            database.updateLangVersion(langVersion, this.config.getCountryCode());
                        }
                    }
                }

                String fcVersion = wrapper.getFcVersion();
                if (fcVersion != null) {
                    if (fcVersion!=null && !fcVersion.equals(this.config.getFcVersion())) {
                        changed = true;
                        // No per-country record is kept for filter tags, and applyFilterTagChanges
                        // writes only outside the country-scoped app.
                        this.config.setFcVersion(fcVersion);
                        if (wrapper.getFcChanges() != null) {
                            applyFilterTagChanges(wrapper.getFcChanges());
                        }
                    }
                }
            }

            // A single save covers every field changed above; when nothing differed, the database
            // is not written.
            if (changed) {
                database.saveAppConfig(this.config);
            }
        }

    }

    /**
     * Replays category inserts, then updates, then deletes, each followed by that category's
     * language-wise names. getInsert, getUpdate and getDelete are iterated without null checks, so
     * each must return a list, possibly empty. Every branch has a country-scoped twin that adds
     * the config's COUNTRY_ISO_CODE to each row and WHERE clause.
     */
    private void applyVCChanges(VCChanges changes) {

        if (changes != null) {
            for (VCategory vc : changes.getInsert()) {
                if (!Utils.isPriceCartApp(app)) {
                    // Inserts one CATEGORY row, then one CATEGORY_LANG row per name. vc.getType()
                    // must be non-null, since getName() is called on it.
                    String query = Utils.formatSql(
                            "INSERT INTO CATEGORY(ID, PARENT_ID, TYPE, LINK_REWRITE, FILTERS, IMG_URL, ITEM_COUNT, IMAGE_VERSION) VALUES (%d, %d, '%s', '%s', '%s', '%s', %d, '%s')",
                            vc.getId(), vc.getParentId(), vc.getType().getName(),
                            vc.getLinkRewrite(), vc.getFilterLinkRewrite(), vc.getImageUrl(),
                            vc.getItemCount(), vc.getVersion());
                    database.execute(query);

                    if (vc.getNames() != null) {
                        for (LangWiseName name : vc.getNames()) {
                            query = Utils
                                    .formatSql(
                                            "INSERT INTO CATEGORY_LANG(ID_CATEGORY, ID_LANG, NAME) VALUES (%d, %d, '%s')",
                                            vc.getId(), name.getId_lang(), name.getName());
                            database.execute(query);
                        }
                    }
                } else {
                    // Same insert as above with the current country code appended, so one category
                    // id can appear once per country.
                    String query = Utils.formatSql(
                            "INSERT INTO CATEGORY(ID, PARENT_ID, TYPE, LINK_REWRITE, FILTERS, IMG_URL, ITEM_COUNT, IMAGE_VERSION, COUNTRY_ISO_CODE) VALUES (%d, %d, '%s', '%s', '%s', '%s', %d, '%s', '%s')",
                            vc.getId(), vc.getParentId(), vc.getType().getName(), vc.getLinkRewrite(), vc.getFilterLinkRewrite(),
                            vc.getImageUrl(), vc.getItemCount(), vc.getVersion(), this.config.getCountryCode());
                    database.execute(query);

                    if (vc.getNames() != null) {
                        for (LangWiseName name : vc.getNames()) {
                            query = Utils.formatSql("INSERT INTO CATEGORY_LANG(ID_CATEGORY, ID_LANG, NAME, COUNTRY_ISO_CODE) VALUES (%d, %d, '%s', '%s')",
                                            vc.getId(), name.getId_lang(), name.getName(), this.config.getCountryCode());
                            database.execute(query);
                        }
                    }
                }
            }

            for (VCategory vc : changes.getUpdate()) {
                if (!Utils.isPriceCartApp(app)) {
                    // Rows are matched on ID together with FILTERS, and the same filter link
                    // rewrite value is also written back into FILTERS.
                    String query = Utils.formatSql(
                            "UPDATE CATEGORY SET PARENT_ID = %d, TYPE = '%s', LINK_REWRITE = '%s', FILTERS = '%s', IMG_URL = '%s', ITEM_COUNT = %d, IMAGE_VERSION = '%s' WHERE ID = %d AND FILTERS = '%s'",
                            vc.getParentId(), vc.getType().getName(), vc.getLinkRewrite(),
                            vc.getFilterLinkRewrite(), vc.getImageUrl(), vc.getItemCount(), vc.getVersion(),
                            vc.getId(), vc.getFilterLinkRewrite());
                    database.execute(query);

                    if (vc.getNames() != null) {
                        for (LangWiseName name : vc.getNames()) {
                            // Names are upserted. The code looks for an existing row for this
                            // category and language, inserts one when none is found, and otherwise
                            // updates its NAME.
                            query = Utils.formatSql("SELECT * FROM CATEGORY_LANG WHERE ID_CATEGORY = %d AND ID_LANG = %d",
                                            vc.getId(), name.getId_lang());
                            Cursor rawCat = database.query(query, new String[] {});

                            try {
                                // A null cursor fails this test and falls through to the UPDATE
                                // branch.
                                if ((rawCat != null) && (rawCat.getCount() == 0)) {
                                    query = Utils
                                            .formatSql(
                                                    "INSERT INTO CATEGORY_LANG(ID_CATEGORY, ID_LANG, NAME) VALUES (%d, %d, '%s')",
                                                    vc.getId(), name.getId_lang(), name.getName());
                                    database.execute(query);
                                } else {
                                    query = Utils
                                            .formatSql(
                                                    "UPDATE CATEGORY_LANG SET NAME = '%s' WHERE ID_CATEGORY = %d AND ID_LANG = %d",
                                                    name.getName(), vc.getId(), name.getId_lang());
                                    database.execute(query);
                                }
                            } finally {
                                // Closed in finally so each iteration releases its cursor even
                                // when the insert or update throws.
                                if (rawCat != null && !rawCat.isClosed())
                                    rawCat.close();
                            }
                        }
                    }
                } else {
                    // Country-scoped update: the WHERE clause also requires the config's country
                    // code, so rows of other countries with the same id are untouched.
                    String query = Utils.formatSql(
                            "UPDATE CATEGORY SET PARENT_ID = %d, TYPE = '%s', LINK_REWRITE = '%s', FILTERS = '%s', IMG_URL = '%s', ITEM_COUNT = %d, IMAGE_VERSION = '%s' " +
                                    "WHERE ID = %d AND FILTERS = '%s' AND COUNTRY_ISO_CODE = '%s'",
                            vc.getParentId(), vc.getType().getName(), vc.getLinkRewrite(),
                            vc.getFilterLinkRewrite(), vc.getImageUrl(), vc.getItemCount(), vc.getVersion(),
                            vc.getId(), vc.getFilterLinkRewrite(), this.config.getCountryCode());
                    database.execute(query);

                    if (vc.getNames() != null) {
                        for (LangWiseName name : vc.getNames()) {
                            // Same upsert as above, limited to rows of the current country.
                            query = Utils.formatSql("SELECT * FROM CATEGORY_LANG WHERE ID_CATEGORY = %d AND ID_LANG = %d AND COUNTRY_ISO_CODE= '%s'",
                                            vc.getId(), name.getId_lang(), this.config.getCountryCode());
                            Cursor rawCat = database.query(query, new String[] {});

                            try {
                                if ((rawCat != null) && (rawCat.getCount() == 0)) {
                                    query = Utils.formatSql("INSERT INTO CATEGORY_LANG(ID_CATEGORY, ID_LANG, NAME, COUNTRY_ISO_CODE) VALUES (%d, %d, '%s', '%s')",
                                                    vc.getId(), name.getId_lang(), name.getName(), this.config.getCountryCode());
                                    database.execute(query);
                                } else {
                                    query = Utils.formatSql("UPDATE CATEGORY_LANG SET NAME = '%s' WHERE ID_CATEGORY = %d AND ID_LANG = %d AND COUNTRY_ISO_CODE = '%s'",
                                                    name.getName(), vc.getId(), name.getId_lang(), this.config.getCountryCode());
                                    database.execute(query);
                                }
                            } finally {
                                if (rawCat != null && !rawCat.isClosed())
                                    rawCat.close();
                            }
                        }
                    }
                }
            }

            Cursor rawCateg;
            for (VCategory vc : changes.getDelete()) {
                if (!Utils.isPriceCartApp(app)) {
                    // Removes only the row whose FILTERS matches, since several CATEGORY rows may
                    // share an id with different FILTERS values.
                    String query = Utils.formatSql("DELETE FROM CATEGORY WHERE ID = %d AND FILTERS = '%s'",
                                    vc.getId(), vc.getFilterLinkRewrite());
                    database.execute(query);

                    // Names in CATEGORY_LANG are keyed by category id alone, so they are removed
                    // only when no CATEGORY row with that id remains. Example: with rows (5,'a')
                    // and (5,'b'), deleting (5,'a') leaves (5,'b') and keeps category 5's names.
                    // Deleting (5,'b') afterwards then removes them.
                    rawCateg = database.query(Utils.formatSql("SELECT * FROM CATEGORY WHERE ID = %d", vc.getId()), new String[] {});

                    try {
                        if ((rawCateg != null) && (rawCateg.getCount() == 0)) {

                            query = Utils.formatSql("DELETE FROM CATEGORY_LANG WHERE ID_CATEGORY = %d", vc.getId());
                            database.execute(query);
                        }
                    } finally {
                        if (rawCateg != null && !rawCateg.isClosed()) {
                            rawCateg.close();
                        }
                    }
                } else {
                    // Country-scoped delete. The remaining-row check and the name delete are both
                    // limited to the current country, so rows of another country neither block
                    // this cleanup nor lose anything.
                    String query = Utils.formatSql("DELETE FROM CATEGORY WHERE ID = %d AND FILTERS = '%s' AND COUNTRY_ISO_CODE = '%s'",
                                    vc.getId(), vc.getFilterLinkRewrite(), this.config.getCountryCode());
                    database.execute(query);

                    rawCateg = database.query(
                                    Utils.formatSql("SELECT * FROM CATEGORY WHERE ID = %d AND COUNTRY_ISO_CODE= '%s'",
                                            vc.getId(), this.config.getCountryCode()), new String[] {});

                    try {
                        if ((rawCateg != null) && (rawCateg.getCount() == 0)) {
                            query = Utils.formatSql("DELETE FROM CATEGORY_LANG WHERE ID_CATEGORY = %d AND COUNTRY_ISO_CODE = '%s'",
                                vc.getId(), this.config.getCountryCode());
                            database.execute(query);
                        }
                    } finally {
                        if (rawCateg != null && !rawCateg.isClosed()) {
                            rawCateg.close();
                        }
                    }
                }
            }

        }

    }

    /**
     * Replays language inserts, then updates, then deletes, on the LANG table. Unlike
     * applyVCChanges, each list is null-checked, so a missing list is skipped. Rows are keyed by
     * ID_LANG, plus COUNTRY_ISO_CODE in the country-scoped app.
     */
    private void applyLangChanges(LangChanges changes) {

        if (changes != null) {
            if (changes.getInsert() != null) {
                for (Language language : changes.getInsert()) {
                    if (!Utils.isPriceCartApp(app)) {
                        String query = Utils.formatSql("INSERT INTO LANG(ID_LANG, NAME, ISO_CODE, LANGUAGE_CODE, ACTIVE, DEFAULT_LANG) VALUES (%d, '%s', '%s', '%s', %d, %d)",
                                language.getLangId(), language.getLangName(), language.getIsoCode(), language.getLangCode(), language.getActive(),
                                language.getDefaultLang());
                        database.execute(query);
                    } else {
                        String query = Utils.formatSql("INSERT INTO LANG(ID_LANG, NAME, ISO_CODE, LANGUAGE_CODE, ACTIVE, DEFAULT_LANG, COUNTRY_ISO_CODE) VALUES (%d, '%s', '%s', '%s', %d, %d, '%s')",
                                language.getLangId(), language.getLangName(), language.getIsoCode(), language.getLangCode(), language.getActive(),
                                language.getDefaultLang(), this.config.getCountryCode());
                        database.execute(query);
                    }
                }
            }

            if (changes.getUpdate() != null) {
                for (Language language : changes.getUpdate()) {
                    if (!Utils.isPriceCartApp(app)) {
                        String query = Utils.formatSql("UPDATE LANG SET NAME = '%s', ISO_CODE = '%s', LANGUAGE_CODE = '%s', ACTIVE = %d, DEFAULT_LANG = %d WHERE ID_LANG = %d ",
                                language.getLangName(), language.getIsoCode(), language.getLangCode(), language.getActive(), language.getDefaultLang(),
                                language.getLangId());
                        database.execute(query);
                    } else {
                        // Matching on COUNTRY_ISO_CODE as well leaves a language with the same id
                        // under another country unchanged.
                        String query = Utils.formatSql("UPDATE LANG SET NAME = '%s', ISO_CODE = '%s', LANGUAGE_CODE = '%s', ACTIVE = %d, DEFAULT_LANG = %d WHERE ID_LANG = %d AND COUNTRY_ISO_CODE = '%s'",
                                language.getLangName(), language.getIsoCode(), language.getLangCode(), language.getActive(), language.getDefaultLang(),
                                language.getLangId(), this.config.getCountryCode());
                        database.execute(query);
                    }
                }
            }

            if (changes.getDelete() != null) {
                for (Language language : changes.getDelete()) {
                    if (!Utils.isPriceCartApp(app)) {
                        // Only the LANG row is removed; CATEGORY_LANG and FILTER_TAG_LANG names
                        // with this ID_LANG are left in place.
                        String query = Utils.formatSql("DELETE FROM LANG WHERE ID_LANG = %d",
                                language.getLangId());
                        database.execute(query);
                    } else {
                        String query = Utils.formatSql("DELETE FROM LANG WHERE ID_LANG = %d AND COUNTRY_ISO_CODE = '%s'", 
                                language.getLangId(), this.config.getCountryCode());
                        database.execute(query);
                    }
                }
            }
        }

    }

    /**
     * Replays filter tag inserts, updates and deletes on FILTER_TAG and FILTER_TAG_LANG, skipping
     * any null list. Each branch has a body only when Utils.isPriceCartApp is false. In the
     * country-scoped app the lists are walked without any database writes.
     */
    private void applyFilterTagChanges(FilterTagChanges changes) {

        if (changes != null) {

            if (changes.getInsert() != null) {
                for (FilterTag f : changes.getInsert()) {
                    if (!Utils.isPriceCartApp(app)) {
                        // Inserts the tag, then one FILTER_TAG_LANG row per name, linked by
                        // ID_FILTER_TAG.
                        String query = Utils.formatSql("INSERT INTO FILTER_TAG(ID_FILTER_TAG, ID_CATEGORY, LINK_REWRITE, IS_PRIME_FILTER) VALUES (%d, %d, '%s', %d)",
                                f.getIdFilterTag(), f.getIdCategory(), f.getLinkRewrite(), f.getIsPrimeFilter());
                        database.execute(query);

                        if (f.getNames() != null) {
                            for (LangWiseName fl : f.getNames()) {
                                query = Utils.formatSql("INSERT INTO FILTER_TAG_LANG(ID_FILTER_TAG, ID_LANG, NAME) VALUES (%d, %d, '%s')",
                                        f.getIdFilterTag(), fl.getId_lang(), fl.getName());
                                database.execute(query);
                            }
                        }
                    }
                }
            }

            if (changes.getUpdate() != null) {

                for (FilterTag f : changes.getUpdate()) {
                    if (!Utils.isPriceCartApp(app)) {
                        // Tag rows are matched by ID_FILTER_TAG alone. Names are then upserted per
                        // language, the same way category names are.
                        String query = Utils.formatSql("UPDATE FILTER_TAG SET ID_CATEGORY = %d, LINK_REWRITE = '%s', IS_PRIME_FILTER = %d WHERE ID_FILTER_TAG = %d ",
                                f.getIdCategory(), f.getLinkRewrite(), f.getIsPrimeFilter(), f.getIdFilterTag());
                        database.execute(query);

                        if (f.getNames() != null) {
                            for (LangWiseName fl : f.getNames()) {
                                query = Utils.formatSql("SELECT * FROM FILTER_TAG_LANG WHERE ID_FILTER_TAG = %d AND ID_LANG = %d",
                                        f.getIdFilterTag(), fl.getId_lang());
                                Cursor rawTags = database.query(query, new String[] {});

                                try {
                                    // A null cursor falls to the UPDATE branch. Otherwise, zero
                                    // rows means the name is new, and it is inserted.
                                    if ((rawTags != null) && (rawTags.getCount() == 0)) {
                                        query = Utils.formatSql("INSERT INTO FILTER_TAG_LANG(ID_FILTER_TAG, ID_LANG, NAME) VALUES (%d, %d, '%s')",
                                                f.getIdFilterTag(), fl.getId_lang(), fl.getName());
                                        database.execute(query);
                                    } else {
                                        query = Utils.formatSql("UPDATE FILTER_TAG_LANG SET NAME = '%s' WHERE ID_FILTER_TAG = %d AND ID_LANG = %d",
                                                fl.getName(), f.getIdFilterTag(), fl.getId_lang());
                                        database.execute(query);
                                    }
                                } finally {
                                    if (rawTags != null && !rawTags.isClosed())
                                        rawTags.close();
                                }
                            }
                        }
                    }
                }

            }

            if (changes.getDelete() != null) {
                Cursor rawTags;
                for (FilterTag f : changes.getDelete()) {
                    if (!Utils.isPriceCartApp(app)) {
                        // After the tag is removed, its names are dropped only if no FILTER_TAG
                        // row with that id is left, the same guard used for categories.
                        String query = Utils.formatSql("DELETE FROM FILTER_TAG WHERE ID_FILTER_TAG = %d",
                                f.getIdFilterTag());
                        database.execute(query);

                        rawTags = database.query(Utils.formatSql("SELECT * FROM FILTER_TAG WHERE ID_FILTER_TAG = %d", f.getIdFilterTag()), new String[] {});

                        try {
                            if ((rawTags != null) && (rawTags.getCount() == 0)) {

                                query = Utils.formatSql("DELETE FROM FILTER_TAG_LANG WHERE ID_FILTER_TAG = %d", f.getIdFilterTag());
                                database.execute(query);
                            }
                        } finally {
                            if (rawTags != null && !rawTags.isClosed()) {
                                rawTags.close();
                            }
                        }
                    }
                }
            }

        }

    }

	/**
	 * Raises config.showUpdateDialog when the wrapper names an app version numerically higher than
	 * the one in config. A null wrapper version or an equal string skips the comparison. An
	 * exception from the comparison, such as one from a non-numeric part, is caught and logged and
	 * leaves the flag as it was. This method only ever sets the flag to true, never clears it.
	 */
	private void checkAppVersion() {

		boolean shouldDisplayPopup = false;

		String version = wrapper.getAppVersion();

		if (version != null && !version.equals(config.getAppVersion())) {
			try {
				// Only a strictly greater version counts. For example, wrapper "1.2" against
				// stored "1.10" compares 2 with 10 and returns -1, so no dialog is shown.
				if (compareVersions(version, config.getAppVersion()) > 0)
					shouldDisplayPopup = true;

			} catch (Exception e) {
				Log.e("ConfigUtil", e.getMessage());
			}
		}

		if (shouldDisplayPopup) {
			config.showUpdateDialog = true;
		}

	}

	/**
	 * Compares dot-separated versions part by part as integers and returns -1, 0 or 1. The shorter
	 * version is padded with zeros, so "2.0" equals "2", and "1.10" beats "1.9" because 10 > 9.
	 * Integer.parseInt throws NumberFormatException for a part such as "1a", or for the empty
	 * middle part of "1..2".
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

}
