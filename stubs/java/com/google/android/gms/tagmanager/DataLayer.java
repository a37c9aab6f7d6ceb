package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tag Manager's DataLayer. Pushed events are kept in order (nothing is sent anywhere);
 * get(key) reads the latest value pushed under a key, "event" giving the last event's name.
 */
public class DataLayer {
	private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	private final Map<String, Object> model = new HashMap<String, Object>();

	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		return map;
	}

	public synchronized void pushEvent(String eventName, Map<String, Object> update) {
		Map<String, Object> event = new HashMap<String, Object>(update);
		event.put("event", eventName);
		events.add(event);
		model.putAll(event);
		Log.i("DataLayer", event.toString());
	}

	public synchronized Object get(String key) {
		return model.get(key);
	}
}
