/*
 * Holds the localized strings for this dialog package, which NLS fills from the messages bundle
 * when the class is first loaded.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import org.eclipse.osgi.util.NLS;

public class Messages
		extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.dialog.messages"; //$NON-NLS-1$

	private Messages() {}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String ExceptionHandler_unknow_error;
	public static String ExceptionHandler_validation_error;
	public static String TestJob_job;
	public static String TestJob_test;
	public static String JobDialog_prepare;
}
