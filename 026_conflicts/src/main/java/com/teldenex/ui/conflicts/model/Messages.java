/*
 * NLS message holder: at class load, the static block fills each public static String from the
 * bundle named by BUNDLE_NAME, matching keys to field names.
 */
package com.teldenex.ui.conflicts.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.conflicts.model.messages"; //$NON-NLS-1$
	public static String ConflictObjectsDetailModel_empty_description;
	public static String ConflictObjectsDetailModel_empty_objects;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
