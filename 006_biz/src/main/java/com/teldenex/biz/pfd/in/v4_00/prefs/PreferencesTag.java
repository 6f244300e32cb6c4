/*
 * Map tag of string keys to string values, using a DirectConvertor for both keys and values.
 */
package com.teldenex.biz.pfd.in.v4_00.prefs;

import com.teldenex.biz.data.pfd.MapTag;
import com.teldenex.commons.convert.DirectConvertor;

public class PreferencesTag extends MapTag<String, String> {

	public PreferencesTag() {
		super(new DirectConvertor<String>(), new DirectConvertor<String>());
	}
}
