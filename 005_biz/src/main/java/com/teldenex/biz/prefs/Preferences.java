/*
 * Holds string preferences in one in-memory map owned by a lazily created singleton. getInstance
 * is synchronized, so concurrent first calls still create a single instance. The key and map
 * getters return copies, so editing them leaves the stored preferences unchanged.
 */
package com.teldenex.biz.prefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Preferences {

	private static Preferences highlander = null; 
	
	public static synchronized Preferences getInstance() {
		if (highlander == null) {
			highlander = new Preferences(); 
		}
		return highlander; 
	}
	
	private final Map<String, String> prefs; 

	private Preferences() {
		prefs = new HashMap<String, String>();
	}
	
	public String getPreference(String key) {
		return prefs.get(key);
	}
	
	public void putPreference(String key, String value) {
		prefs.put(key, value); 
	}
	public void clear() {
		prefs.clear(); 
	}

	public Set<String> getKeys() {
		return new HashSet<String>(prefs.keySet()); 
	}

	public Map<String, String> getPreferences() {
		return new HashMap<String, String>(prefs); 
	}
	
}
