/*
 * SQL template, filled in with String.format using a language id, that selects VCG-type categories
 * joined to their language rows.
 */
package com.galtenex.pricedekho.constants;

import com.galtenex.pricedekho.json.objects.Entity.VCType;

public interface CategoryQuery {
	public static final String categoryQuery = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND TYPE = '"
			+ VCType.VCG.getName() + "'";
}
