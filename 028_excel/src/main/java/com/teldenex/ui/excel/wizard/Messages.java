/*
 * Fills the public static String fields from the wizard's message bundle when the class loads,
 * through NLS. Each field name is the key looked up in the bundle.
 */
package com.teldenex.ui.excel.wizard;

import org.eclipse.osgi.util.NLS;

/*
 * Messages of the MS Excel import wizard.
 */
public class Messages extends NLS {
	/**
	 * Names the properties bundle on the classpath that the NLS initializer reads.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.excel.wizard.messages"; //$NON-NLS-1$

	public static String ContextsPage_excel_wizard_page_description;
	public static String ContextsPage_excel_wizard_page_title;

	public static String ContextsPage_ReuseResources;

	public static String ExcelImportModel_monitor_begin_task;

	public static String ExcelImportModel_msg;

	public static String ExcelImportWizard_excel_import_title;

	public static String SelectFilePage_des;

	public static String SelectFilePage_error_error_msg1;
	public static String SelectFilePage_error_error_msg2;

	public static String SelectFilePage_error_msg;

	public static String SelectFilePage_file_dialog;

	public static String SelectFilePage_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is only used through its static fields.
	 */
	private Messages() {
	}
}
