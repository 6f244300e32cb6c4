/*
 * Supplies the preference keys used by P2ConfigurationModel; when the class first loads, the
 * static block fills each public field from the bundle named by BUNDLE_NAME.
 */
package com.teldenex.ui.update.p2.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.p2.model.messages"; //$NON-NLS-1$

	public static String P2ConfigurationModel_0;

	public static String P2ConfigurationModel_1;

	public static String P2ConfigurationModel_2;

	public static String P2ConfigurationModel_3;

	static {

		// initialize resource bundle

		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
