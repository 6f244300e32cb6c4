/*
 * Holds localized strings for the save prompts and the file dialog. When the class loads, NLS
 * fills each public static field from the properties bundle named by BUNDLE_NAME, matching entries
 * by field name.
 */
package com.teldenex.ui.file.datahandler;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Keys in this bundle must equal the field names below.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.file.datahandler.messages"; //$NON-NLS-1$


	public static String BasicDataHandler_Save;
	public static String BasicDataHandler_Saving;
	public static String BasicDataHandler_Cancel;
	public static String BasicDataHandler_No;
	public static String BasicDataHandler_Yes;
	public static String BasicDataHandler_WantSaveCurrent;
	public static String BasicDataHandler_WantSaveNew;
	public static String BasicDataHandler_OK;
	public static String BasicDataHandler_Confirm;
	public static String BasicDataHandler_Error;
	public static String BasicDataHandler_InvalidFile;
	public static String DataHandlerUtils_invalid_title;
	public static String DataHandlerUtils_invalid_message;
	public static String DataHandlerUtils_checking;
	public static String DataHandlerUtils_loading;
	public static String DataHandlerUtils_refresh;
	public static String CurrentFile_New;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that no instance is made; only the static fields are read.
	 */
	private Messages() {
	}
}
