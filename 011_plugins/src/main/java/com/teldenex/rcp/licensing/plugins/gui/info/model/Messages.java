/*
 * Localized error texts for the preferences-backed validator, which NLS loads from the model
 * package's messages bundle into the fields of matching names.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.licensing.plugins.gui.info.model.messages";

	public static String PreferencesPluginValidator_1;
	public static String PreferencesPluginValidator_3;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
