/*
 * Holds the localized placeholder texts that the profile model shows when a profile cannot be
 * read; NLS fills each static field from the bundle key of the same name.
 */
package com.teldenex.ui.pfd.importexport.export.profile.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.profile.model.messages"; //$NON-NLS-1$
	public static String ProfileData_unknow_comment;
	public static String ProfileData_unknow_name;
	public static String ProfileData_unknow_profile;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
