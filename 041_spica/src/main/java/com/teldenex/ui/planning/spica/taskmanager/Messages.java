/*
 * Holds localized strings: when the class loads, NLS fills each public static String field from
 * the key of the same name in the bundle named below.
 */
package com.teldenex.ui.planning.spica.taskmanager;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.taskmanager.messages"; //$NON-NLS-1$

	public static String SpicaDateConstraintsColumnGroup_date_constraint_label;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
