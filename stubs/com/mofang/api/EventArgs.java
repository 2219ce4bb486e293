/*
 * Stand-in for the game-service API (com.mofang.api): the string map passed to its handlers.
 */
package com.mofang.api;

import java.util.HashMap;
import java.util.Map;

public class EventArgs {
	private final Map<String, String> data = new HashMap<String, String>();

	public void addEventData(String key, String value) {
		data.put(key, value);
	}

	/** null when the key was never added */
	public String getEventData(String key) {
		return data.get(key);
	}
}
