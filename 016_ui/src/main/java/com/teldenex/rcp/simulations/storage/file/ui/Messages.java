/*
 * Holds the text for this handler's dialogs, job names and errors. NLS fills each public static
 * String field at class load with the value whose key equals the field name, from the properties
 * bundle named in BUNDLE_NAME. A renamed field therefore needs the same key in the bundle files.
 */
package com.teldenex.rcp.simulations.storage.file.ui;

import org.eclipse.osgi.util.NLS;

/**
 * List of locales strings
 */
public class Messages extends NLS {

	/**
	 * Base name of the bundle files; the locale suffix and ".properties" are added by NLS.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.storage.file.ui.messages"; //$NON-NLS-1$


	public static String FileOperationHandler_Checking_file;
	public static String FileOperationHandler_clear;
	public static String FileOperationHandler_examples;
	public static String FileOperationHandler_file_not_compatible;
	public static String FileOperationHandler_file_open_error1;
	public static String FileOperationHandler_file_open_error2;
	public static String FileOperationHandler_init;

	public static String FileOperationHandler_invalid_file;
	public static String FileOperationHandler_opeb_last_file_error;
	public static String FileOperationHandler_open_file;
	public static String FileOperationHandler_warning;
	/** Error loading file */
	public static String FileOperationHandler_locked;
	public static String FileOperationHandler_no_file_message;
	public static String FileOperationHandler_no_file_title;
	/** Error saving file */
	public static String FileOperationHandler_writelocked;
	
	// static constructor for locale initialization
	static {
		// Runs once at class load, before any field is read, and assigns all the String fields
		// above by reflection.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	// hidden constructor
	private Messages() {
	}

}
