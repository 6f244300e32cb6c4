/*
 * Holds the localized texts of the Omniplan import wizard as public static String fields. Eclipse
 * NLS fills them once, from the bundle named by BUNDLE_NAME, when the class is first loaded. A
 * field is matched to the bundle entry whose key equals its exact name, so renaming a field means
 * renaming its key too.
 */
package com.teldenex.ui.omniplan.in.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name resolved on the class path: NLS loads messages.properties from this package, plus
	 * any locale-specific variants that are present.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.ui.omniplan.in.wizard.messages"; //$NON-NLS-1$
	//Contexts Page 
	public static String ContextsPage_desc;
	public static String ContextsPage_title;
	public static String ContextsPage_unicityResourcesLabel;
	public static String ContextsPage_unicityTasksLabel;
	//Select File Page
	public static String SelectFilePage_ChooseOmniplanFile;
	public static String SelectFilePage_desc;
	public static String SelectFilePage_Description;
	public static String SelectFilePage_err_msg_file_required;
	public static String ContextsPage_export_desc;
	public static String SelectFilePage_err_msg_valid_type;
	public static String SelectFilePage_err_msg_xml;
	public static String SelectFilePage_file_dialog_text;
	public static String SelectFilePage_FileTypeError;
	public static String SelectFilePage_FolderOrFileError;
	public static String SelectFilePage_InvalidTypeError;
	public static String SelectFilePage_NotAFileError;
	public static String SelectFilePage_OutputFile;
	public static String SelectFilePage_OutputLocation;
	public static String SelectFilePage_schema;
	public static String SelectFilePage_schemaText;
	public static String SelectFilePage_title;
	public static String SelectFilePage_xmlSchema;
	
	public static String XMLImportWizard_title;
	public static String XMLExportWizard_title;
	public static String XMLExportWizard_schema_xsd;
	public static String OmniplanImportWizard_Title;
	public static String OmniplanImportWizard_Scheduling;
	public static String OmniplanImportWizard_Import;
	public static String OmniplanImportWizard_OpenResults;
	public static String SelectFilePage_ResourceUnicity;
	public static String SelectFilePage_TaskUnicity;
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the class serves only as a holder of static fields and is never
	 * instantiated.
	 */
	private Messages() {
	}
}
