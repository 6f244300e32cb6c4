package com.teldenex.rcp.simulations.model.services;

import java.util.Set;

/**
 * Interface to implement to have acces to storage mechanism for user preferences
 */
public interface Preferences {

	/**
	 * Gets the preference value associated with key
	 * 
	 * @param key
	 * @return the preference value associated with key
	 */
	public String getPreferenceValue(final String key);

	/**
	 * Gets the preferences
	 * 
	 * @return the preferences
	 */
	public Set<String> getPreferences();

	/**
	 * Associates the value to the key
	 * 
	 * @param key
	 * @param value
	 */
	public void setPreference(final String key, final String value);
}
