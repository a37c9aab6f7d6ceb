/*
 * Applies config change sets to the database and reads the results back. ConfigUtil takes a parsed
 * AppConfigWrapper with category (vc), language and filter-tag (fc) versions, each with insert,
 * update and delete lists; CountryConfigUtil does the same for countries. The first test applies
 * version 5 and then version 6 to the same database, so the second set updates and deletes rows
 * the first inserted. The helpers build the JSON by string concatenation, and categories with ids
 * above 900 are kept apart from the database's own.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.galtenex.pricedekho.constants.CategoryQuery;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.utils.ConfigUtil;
import com.galtenex.pricedekho.utils.CountryConfigUtil;
import com.galtenex.pricedekho.utils.Utils;

/** J2: the config and country change sets applied to the bundled database and read back. */
public class ConfigSyncTest extends JobTestCase {

	/**
	 * A format template for a names array holding one entry for language id 1; %s is the display
	 * name.
	 */
	private static final String NAMES = "\"names\":[{\"id_lang\":1,\"name\":\"%s\"}]";

	@Test
	public void changeSetsInsertUpdateAndDeleteRows() {
		PriceDekho app = PriceDekho.instance;
		DatabaseHandler db = app.getDatabase();
		// Version 5 inserts categories 901 and 902, language 2, and filter tag 71 linked to
		// category 901.
		apply(app, "5", "\"insert\":[" + category(901, "Phones") + "," + category(902, "Tablets") + "],\"update\":[],\"delete\":[]",
				"\"insert\":[" // English (1) is in the bundled database
						+ "{\"langId\":2,\"langName\":\"Hindi\",\"isoCode\":\"HI\",\"langCode\":\"hi\",\"active\":1,\"defaultLang\":0}]",
				"\"insert\":[{\"idFilterTag\":71,\"idCategory\":901,\"linkRewrite\":\"brand-a\",\"isPrimeFilter\":1,"
						+ String.format(NAMES, "Brand A") + "}]");
		assertEquals(List.of("Phones", "Tablets"), names(db));
		// Two active languages: the bundled English and the inserted one.
		assertEquals(2, db.getLanguages("SELECT * FROM LANG WHERE ACTIVE = 1").size());
		// The join only returns tags that have a name row, and after the delete below it returns
		// none, so get(0) here is tag 71.
		assertEquals("brand-a", db.getFilterTags("SELECT * FROM FILTER_TAG F, FILTER_TAG_LANG FL WHERE F.ID_FILTER_TAG = FL.ID_FILTER_TAG").get(0).getLinkRewrite());

		// Version 6 renames 901 and removes 902, which is given as a full object; language 2 and
		// tag 71 are removed by their ids alone.
		apply(app, "6", "\"insert\":[],\"update\":[" + category(901, "Smartphones") + "],\"delete\":[" + category(902, "Tablets") + "]",
				"\"delete\":[{\"langId\":2}]", "\"delete\":[{\"idFilterTag\":71}]");
		assertEquals(List.of("Smartphones"), names(db));
		assertEquals(1, db.getLanguages("SELECT * FROM LANG WHERE ACTIVE = 1").size());
		assertEquals(0, db.getFilterTags("SELECT * FROM FILTER_TAG F, FILTER_TAG_LANG FL WHERE F.ID_FILTER_TAG = FL.ID_FILTER_TAG").size());
	}

	@Test
	public void countryChangeSetIsStored() {
		PriceDekho app = PriceDekho.instance;
		// Both countries are inserted and "8" is deleted in the same change set, with the id given
		// as a string, so only the first remains afterwards.
		new CountryConfigUtil(app, Utils.parseJson("{\"countryVersion\":\"4\",\"countryChanges\":{\"insert\":["
				+ "{\"id\":7,\"name\":\"Kenya\",\"isoCode\":\"KE\",\"currency\":\"KSh\",\"callPrefix\":254,\"active\":1,\"vcVersion\":\"1\",\"langVersion\":\"1\"},"
				+ "{\"id\":8,\"name\":\"Chile\",\"isoCode\":\"CL\",\"currency\":\"CLP\",\"callPrefix\":56,\"active\":1,\"vcVersion\":\"1\",\"langVersion\":\"1\"}],"
				+ "\"delete\":[\"8\"]}}", CountryConfigWrapper.class));
		assertEquals("4", CountryConfigUtil.getCountryVersion(app));
		assertEquals("KSh", app.getDatabase().readCountryConfig("KE").getCurrency());
		// A country with no stored row reads back as null.
		assertNull(app.getDatabase().readCountryConfig("CL"));
	}

	/**
	 * Builds one category object, e.g. id 901 gives linkRewrite "c901", parentId 0, type VCG and
	 * the one-entry names array.
	 */
	private static String category(int id, String name) {
		return "{\"id\":" + id + ",\"parentId\":0,\"type\":\"VCG\",\"linkRewrite\":\"c" + id + "\",\"itemCount\":3,\"version\":\"1\"," + String.format(NAMES, name) + "}";
	}

	/**
	 * All three versions get the same number, and the constructor applies the change sets; the
	 * ConfigUtil instance itself is not kept.
	 */
	private static void apply(PriceDekho app, String version, String vc, String lang, String fc) {
		new ConfigUtil(app, Utils.parseJson("{\"updated\":false,\"vcVersion\":\"" + version + "\",\"langVersion\":\"" + version
				+ "\",\"fcVersion\":\"" + version + "\",\"vcChanges\":{" + vc + "},\"langChanges\":{" + lang + "},\"fcChanges\":{" + fc + "}}",
				AppConfigWrapper.class));
	}

	private static List<String> names(DatabaseHandler db) {
		List<String> names = new ArrayList<>();
		for (VCategory category : db.getCategories(Utils.formatSql(CategoryQuery.categoryQuery, 1))) {
			if (category.getId() > 900) { // the bundled database's own categories aside
				names.add(category.getName());
			}
		}
		return names;
	}
}
