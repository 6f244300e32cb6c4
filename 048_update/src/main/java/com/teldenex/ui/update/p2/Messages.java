/*
 * Localized strings for the p2 helpers, loaded once by the static block from the bundle named by
 * BUNDLE_NAME into the same-named public fields.
 */
package com.teldenex.ui.update.p2;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.p2.messages"; //$NON-NLS-1$
	public static String P2Helper_16;
	public static String P2Helper_18;
	public static String P2Helper_19;
	public static String P2Helper_7;
	public static String P2Util_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
