/*
 * Holds the localized user-facing strings for the XML import and export dialogs. The static block
 * has Eclipse NLS load the messages bundle and assign each public static String field from the
 * bundle key of the same name, so renaming a field means renaming its key in the properties file
 * too.
 */
package com.teldenex.rcp.simulations.commons.xml;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.xml.messages"; //$NON-NLS-1$

	public static String PFDExportModel_Export;

	public static String PFDExportModel_ExportingFile;

	public static String XMLImportModel_import_begin;

	public static String XMLImportModel_msgbox;

	public static String TimeOutReached;

	public static String XML_FILE_NOT_VALID;

	public static String Error_Message;

	public static String ExportModel_exporting_file;

	public static String OmniplanImportModel_Importing;

	public static String OmniplanImportModel_Omniplanimport;

	public static String OmniplanImportModel_Timeout;

	public static String XMLImportModel_export_begin;

	public static String XMLImportModel_export_msgbox;

	public static String Wizard_input_ok;

	public static String Wizard_input_nok;
	
	public static String Wizard_output_ok;

	public static String Wizard_output_nok;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static strings.
	 */
	private Messages() {
	}

}
