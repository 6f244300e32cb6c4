/*
 * Holds the user-facing texts of the conflicts views. The static block loads the bundle named by
 * BUNDLE_NAME and fills each public static String field whose name matches a key, and the private
 * constructor prevents instances.
 */
package com.teldenex.ui.conflicts.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.conflicts.view.messages"; //$NON-NLS-1$
	
	public static String ConflictsDetailComposite_col1;
	public static String ConflictsDetailComposite_col2;

	public static String ConflictsDialog_close;
	public static String ConflictsDialog_detail_title;
	public static String ConflictsDialog_message;
	public static String ConflictsDialog_title;

	public static String ConflitcsComposite_refresh_title;
	public static String ConflitcsComposite_refresh_wait;
	public static String ConflitcsComposite_title;

	static {
		initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
