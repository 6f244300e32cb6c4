/*
 * A lazily created, process-wide store of string preferences held in a hash map; getInstance
 * creates the single instance on first call under a class lock, and getKeys hands back a copied
 * key set.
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

	/**
	 * The copy is taken when the method is called, so later puts or a clear do not change a set a
	 * caller is already iterating.
	 */
	public Set<String> getKeys() {
		return new HashSet<String>(prefs.keySet());
	}

}
