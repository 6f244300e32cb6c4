/*
 * Holds the localized texts for both update dialogs: the static initializer has NLS fill each
 * public static String field from the properties bundle named below, matching each field name to a
 * key.
 */
package com.teldenex.ui.update.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties file; renaming a field here requires renaming its key there.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.wizard.messages";
	public static String AvailableUpdateNotificationDialog_0;
	public static String AvailableUpdateNotificationDialog_1;
	public static String AvailableUpdateNotificationDialog_2;
	public static String AvailableUpdateNotificationDialog_3;
	public static String AvailableUpdateNotificationDialog_4;
	public static String AvailableUpdateNotificationDialog_5;
	public static String AvailableUpdateNotificationDialog_6;
	public static String UpdateCompleteDialog_0;
	public static String UpdateCompleteDialog_1;
	public static String UpdateCompleteDialog_2;
	public static String UpdateCompleteDialog_3;
	public static String UpdateCompleteDialog_4;
	public static String UpdateCompleteDialog_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields are used, so no instance is ever made.
	 */
	private Messages() {}
}
