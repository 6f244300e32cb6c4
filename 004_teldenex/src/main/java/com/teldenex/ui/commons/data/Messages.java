/*
 * Holds localized strings. At class load, NLS.initializeMessages fills each public static String
 * field from the messages bundle entry whose key matches the field name.
 */
package com.teldenex.ui.commons.data;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.commons.data.messages"; //$NON-NLS-1$
	public static String EmptyDataSource_new_data;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
