/*
 * Holds the localized strings for this package's confirmation dialogs, which NLS loads from the
 * package's messages bundle when the class is initialized.
 */
package com.teldenex.rcp.simulations.commons.jface;

import org.eclipse.osgi.util.NLS;

public class Messages
		extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.jface.messages"; //$NON-NLS-1$

	private Messages() {}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String Messages_AlreadyExist;
	public static String Messages_Confirm;
	public static String Messages_No;
	public static String Messages_Yes;
}
