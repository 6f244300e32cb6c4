/*
 * Holds the localized strings used by the startup update check; when the class first loads, the
 * static block fills each public field from the bundle named by BUNDLE_NAME.
 */
package com.teldenex.ui.update;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.messages"; //$NON-NLS-1$

	public static String UIUpdateStartup_0;
	public static String UIUpdateStartup_1;
	public static String UIUpdateStartup_2;
	public static String UIUpdateStartup_3;

	static {

		// initialize resource bundle

		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
