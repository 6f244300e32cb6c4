/*
 * Loads localized strings through Eclipse NLS, which fills each public static String field from
 * the bundle entry whose key matches the field name.
 */
package com.teldenex.ui.task.progression.col;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.progression.col.messages"; //$NON-NLS-1$
	public static String ProgressionColumnManager_val_error_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
