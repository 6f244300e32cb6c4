/*
 * Holds the localized strings for the help package. When the class loads, NLS.initializeMessages
 * sets each public static String field from the bundle entry whose key equals the field's name.
 */
package com.teldenex.ui.commons.resources.help;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.resources.help.messages"; //$NON-NLS-1$
	public static String HelpAction_help;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
