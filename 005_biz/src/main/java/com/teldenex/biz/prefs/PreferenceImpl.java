/*
 * Reads and writes one typed preference in the shared Preferences singleton, converting between
 * the value and its stored string with the given converter. A key with no stored string yields the
 * default value, and setValue replaces any earlier string.
 */
package com.teldenex.biz.prefs;

import com.teldenex.commons.convert.BidiConvertor;

class PreferenceImpl<E> implements BusinessPreference<E> {

	private final BidiConvertor<E, String> converter; 
	private final String key; 
	private final E defaultValue; 
	
	PreferenceImpl(BidiConvertor<E, String> converter, String key, E defaultValue) {
		super();
		this.converter = converter;
		this.key = key; 
		this.defaultValue = defaultValue; 
	}

	public E getValue() {
		String pref = Preferences.getInstance().getPreference(key); 
		if (pref == null) {
			return defaultValue; 
		}
		return converter.backTo(pref);
	}
	
	public void setValue(E value) {
		Preferences.getInstance().putPreference(key, converter.to(value)); 
	}

	public E getDefaultValue() {
		return defaultValue;
	}
}
