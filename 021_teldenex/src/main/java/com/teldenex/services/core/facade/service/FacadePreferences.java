/*
 * Implements the facade Preferences interface by passing every read and write to the instance
 * returned by the business-layer Preferences.getInstance(), looked up again on each call.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Preferences;

import java.util.Set;

public class FacadePreferences implements Preferences {

	@Override
	public String getPreferenceValue(String key) {
		// The business class is fully qualified because the simple name Preferences already means
		// the imported facade interface.
		return com.teldenex.biz.prefs.Preferences.getInstance().getPreference(key);
	}

	@Override
	public Set<String> getPreferences() {
		return com.teldenex.biz.prefs.Preferences.getInstance().getKeys();
	}

	@Override
	public void setPreference(String key, String value) {
		com.teldenex.biz.prefs.Preferences.getInstance().putPreference(key, value);
	}

}
