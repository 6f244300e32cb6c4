/*
 * Eclipse NLS message holder for the XML wizard pages. Its static initializer fills each public
 * static String field from the properties bundle named by BUNDLE_NAME, matching the bundle's keys
 * to the field names, so a field and its key must be renamed together.
 */
package com.teldenex.ui.xml.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.xml.wizard.messages"; //$NON-NLS-1$

	public static String ContextsPage_desc;

	public static String ContextsPage_title;

	public static String SelectFilePage_desc;

	public static String SelectFilePage_err_msg_file_required;

	public static String ContextsPage_export_desc;

	public static String SelectFilePage_err_msg_valid_type;

	public static String SelectFilePage_err_msg_xml;

	public static String SelectFilePage_file_dialog_text;

	public static String SelectFilePage_OutputFile;

	public static String SelectFilePage_OutputLocation;
	
	public static String SelectFilePage_schema;
	
	public static String SelectFilePage_schemaText;
	
	public static String SelectFilePage_title;

	public static String XMLImportWizard_title;

	public static String XMLExportWizard_title;
	
	public static String XMLExportWizard_schema_xsd;
	
	public static String ContextsPage_unicityLabel;
	
	public static String SelectFilePage_xmlSchema;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the holder is used only through its static fields.
	 */
	private Messages() {
	}
}
