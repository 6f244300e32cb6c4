/*
 * Eclipse NLS class whose static initializer loads the controller package's messages bundle into
 * the public static String fields whose names match the bundle keys.
 */
package com.teldenex.ui.pfd.importexport.imprt.fileselection.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.imprt.fileselection.controller.messages"; //$NON-NLS-1$
	public static String FileSelectionController_path_error;
	public static String FileSelectionController_path_error_msg;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}	
}
