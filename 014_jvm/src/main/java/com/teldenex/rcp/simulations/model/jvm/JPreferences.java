/*
 * Exposes facade preferences through the model Preferences interface, passing every read and write
 * straight to the wrapped facade object, which holds the values; nothing is copied or cached here.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.rcp.simulations.model.services.Preferences;

import java.util.Set;

public class JPreferences implements Preferences {

	private final com.teldenex.services.facade.Preferences prefs;

	public JPreferences(com.teldenex.services.facade.Preferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public String getPreferenceValue(String name) {
		return prefs.getPreferenceValue(name);
	}

	@Override
	public Set<String> getPreferences() {
		return prefs.getPreferences();
	}

	@Override
	public void setPreference(String key, String value) {
		prefs.setPreference(key, value);
	}

}
