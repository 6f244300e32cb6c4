/*
 * Loads the page's translatable strings: when the class loads, NLS fills each public static field
 * from the bundle entry whose key equals the field name.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.output;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.wizard.output.messages"; //$NON-NLS-1$
	public static String MSProjectOutputFileWizardPage_desc;
	public static String MSProjectOutputFileWizardPage_new_file_button;
	public static String MSProjectOutputFileWizardPage_override_button;
	public static String MSProjectOutputFileWizardPage_save_as_button;
	public static String MSProjectOutputFileWizardPage_save_as_fd;
	public static String MSProjectOutputFileWizardPage_title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because the class only holds static fields and is not meant to be instantiated.
	 */
	private Messages() {
	}
}
