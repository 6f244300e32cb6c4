/*
 * Holds the localized strings for the import wizard pages. The static block has NLS fill each
 * public static field from the bundle entry with the same key.
 */
package com.teldenex.ui.msproject.wizard.input;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.msproject.wizard.input.messages"; //$NON-NLS-1$
	public static String ContextsPage_desc;
	public static String ContextsPage_title;
	public static String ImportModel_import;
	public static String ImportModel_import_file;
    public static String ImportWizard_window_title;
	public static String ProjectsPage_convert_text;
	public static String ProjectsPage_project_level_label;
	public static String ProjectsPage_text;
	public static String ProjectsPage_title;
	public static String ResourcesPage_hierarchy_text;
	public static String ResourcesPage_quantity_res;
	public static String ResourcesPage_resue_imported_res;
	public static String ResourcesPage_text;
	public static String ResourcesPage_title;
	public static String SelectFilePage_desc;
	public static String SelectFilePage_error_message;
	public static String SelectFilePage_message;
	public static String SelectFilePage_selection_error_message_not_valid;
	public static String SelectFilePage_text;
	public static String SelectFilePage_title;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because the class is used only through its static fields.
	 */
	private Messages() {
	}
}
