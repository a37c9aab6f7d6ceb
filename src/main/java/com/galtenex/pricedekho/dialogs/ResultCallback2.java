/*
 * Receiver through which the brand and model dialog returns its id, name and image URL.
 */
package com.galtenex.pricedekho.dialogs;

import java.util.List;

public interface ResultCallback2 {
	void closeDrawer();
	void onResult(List<Object> result);
}
