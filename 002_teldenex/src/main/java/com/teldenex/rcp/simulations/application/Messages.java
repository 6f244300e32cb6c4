/*
 * Holds NLS strings from the application messages bundle. The static block fills each public
 * static field whose name matches a bundle key.
 */
package com.teldenex.rcp.simulations.application;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.application.messages"; //$NON-NLS-1$
	public static String License_ClosingApp;
	public static String License_VerificationFailed;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
