/*
 * Message holder whose public static fields NLS fills at class load from the bundle named by
 * BUNDLE_NAME, matching each field by its name.
 */
package com.teldenex.ui.pfd.importexport.imprt.main.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.imprt.main.view.messages"; //$NON-NLS-1$

	public static String ImportPFDWizard_default_error_content;
	public static String ImportPFDWizard_error_not_open;
	public static String ImportPFDWizard_error_title;
	public static String ImportPFDWizard_error1_msg;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
