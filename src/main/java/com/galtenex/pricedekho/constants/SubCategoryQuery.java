/*
 * SQL template for SC-type categories joined to their language rows. String.format fills in a
 * language id for %d and a country code for %s, and both tables must match that country.
 */
package com.galtenex.pricedekho.constants;

import com.galtenex.pricedekho.json.objects.Entity.VCType;

public interface SubCategoryQuery {
	public static final String subCategoryQuery = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND C.COUNTRY_ISO_CODE = CL.COUNTRY_ISO_CODE AND ID_LANG = %d AND C.COUNTRY_ISO_CODE = '%s' AND TYPE = '"
			+ VCType.SC.getName() + "'";
}
