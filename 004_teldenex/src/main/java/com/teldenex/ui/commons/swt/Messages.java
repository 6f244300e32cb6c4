/*
 * Loads the print job title string from the localized messages bundle into the public static field
 * when the class is first used.
 */
package com.teldenex.ui.commons.swt;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.swt.messages"; //$NON-NLS-1$

	public static String PrintUtils_print;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
