/*
 * Supplies the localized strings for this package's wizard pages. When the class loads, the static
 * NLS initializer reads the bundle and assigns each public static String field the value whose key
 * matches the field's name.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.input;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	/**
	 * Base name of the properties bundle; the files sit in this package under the name "messages".
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.wizard.input.messages"; //$NON-NLS-1$
	
	public static String MSProjectFileWizardPage_browse;
	public static String MSProjectFileWizardPage_desc;
	public static String MSProjectFileWizardPage_filter_name;
	public static String MSProjectFileWizardPage_FileTypeError;
	public static String MSProjectFileWizardPage_filter_name_mpp;
	public static String MSProjectFileWizardPage_filter_name_mpt;
	public static String MSProjectFileWizardPage_filter_name_mspdi;
	public static String MSProjectFileWizardPage_filter_name_mpx;
	public static String MSProjectFileWizardPage_InvalidTypeError;
	public static String MSProjectFileWizardPage_open_file;
	public static String MSProjectFileWizardPage_NotAFileError;
	public static String MSProjectFileWizardPage_SelectFile;
	public static String MSProjectFileWizardPage_SourceFile;
	public static String MSProjectFileWizardPage_title;
	
	public static String ProjectHierarchyLevelPage_title;
	public static String ProjectHierarchyLevelPage_desc;
	public static String ProjectHierarchyLevelPage_ProjectHierarchy;
	public static String ProjectHierarchyLevelPage_0;
	
	public static String ProjectImportOptionsPage_desc;
	public static String ProjectImportOptionsPage_first_lvl_button;
	public static String ProjectImportOptionsPage_second_lvl_button;
	public static String ProjectImportOptionsPage_third_level_button;
	public static String ProjectImportOptionsPage_task_hierarchy_new_proj_button;
	public static String ProjectImportOptionsPage_title;
	
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so no instances are ever made; the strings are read only through the static fields.
	 */
	private Messages() {
	}

}
