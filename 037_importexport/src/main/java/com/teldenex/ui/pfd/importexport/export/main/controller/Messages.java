/*
 * Declares the localized strings for the export wizard's dialogs and titles, along with strings
 * for import; NLS fills each public static field from the same-named key in the messages bundle of
 * this package when the class first loads.
 */
package com.teldenex.ui.pfd.importexport.export.main.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for export pfd wizard
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.main.controller.messages"; //$NON-NLS-1$
	
	public static String ExportPFDWizardController_generation_error;
	public static String ExportPFDWizardController_error_title;

	public static String ExportPFDWizardController_cannot_create_msg;

	/**
	 * The part1 and part2 messages are joined by the controller around a profile name.
	 */
	public static String ExportPFDWizardController_generated_profile_msg_part1;
	public static String ExportPFDWizardController_generated_profile_msg_part2;

	public static String ExportPFDWizardController_path_dont_exist_part1;
	public static String ExportPFDWizardController_path_dont_exist_part2;

	public static String ExportPFDWizardController_success_msg;
	public static String ExportPFDWizardController_success_title_export;
	public static String ExportPFDWizardController_success_title_import;

	public static String ExportPFDWizardController_info_not_success;
	public static String ExportPFDWizardController_warning;
	
	public static String ExportPFDWizardController_export_title;
	
	// IMPORT
	public static String ImportPFDWizardController_import_error; 
	public static String ImportPFDWizardController_import_unknow_error; 
	public static String ImportPFDWizardController_import_succes;
	
	public static String ImportPFDWizardController_title;
	
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so no instance is made; only the static fields are used.
	 */
	private Messages() {
	}
}
