/*
 * Holds the localized strings for the recent-files section; NLS.initializeMessages fills each
 * public String field from the bundle named by BUNDLE_NAME, matching field names to keys.
 */
package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.messages"; //$NON-NLS-1$
	public static String OpenRecentItemComposite_no_recent_file_opened;
	public static String OpenRecentItemComposite_open;
	public static String OpenRecentItemComposite_open_recent;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
