package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Tag Manager container: the values of the app's default container file. As in
 * the real API a missing key reads as "" or 0. The plain file holds no rules, so the registered
 * callbacks are kept but never fired.
 */
public class Container {
	public interface FunctionCallMacroCallback {
		Object getValue(String functionName, Map<String, Object> parameters);
	}

	public interface FunctionCallTagCallback {
		void execute(String tagName, Map<String, Object> parameters);
	}

	private final Map<String, Object> values;
	private final Map<String, FunctionCallMacroCallback> macroCallbacks = new HashMap<String, FunctionCallMacroCallback>();
	private final Map<String, FunctionCallTagCallback> tagCallbacks = new HashMap<String, FunctionCallTagCallback>();

	Container(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public long getLong(String key) {
		Object value = values.get(key);
		if (value instanceof Number)
			return ((Number) value).longValue();
		try {
			return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void registerFunctionCallMacroCallback(String name, FunctionCallMacroCallback callback) {
		macroCallbacks.put(name, callback);
	}

	public void registerFunctionCallTagCallback(String name, FunctionCallTagCallback callback) {
		tagCallbacks.put(name, callback);
	}
}
