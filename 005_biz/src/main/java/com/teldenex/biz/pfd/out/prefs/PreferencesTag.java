/*
 * Builds the preferences-data tag that is written out. At construction it takes a snapshot of
 * every key/value pair held by the Preferences singleton.
 */
package com.teldenex.biz.pfd.out.prefs;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.biz.pfd.RootTag;
import com.teldenex.biz.prefs.Preferences;

@SuppressWarnings("unused")
public class PreferencesTag extends RootTag{
	
	public PreferencesTag() {
		super();
		setTagName("preferences-data");
		final Preferences prefs = Preferences.getInstance();		
		// Adds one entry sub-tag per key, in the order getKeys returns them.
		for (final String key : prefs.getKeys()) {
			final String value = prefs.getPreference(key);
			addSubTag(new EntryTag(key, value));
		}
	}

	
}
