/*
 * Holds the localized title and message for the error dialog shown when a typed directory is
 * rejected, filled from the messages bundle in this package when the class first loads.
 */
package com.teldenex.ui.pfd.importexport.export.directory.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for export pfd wizard
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.directory.controller.messages"; //$NON-NLS-1$
	
	public static String ExportDirectoryController_path_error_msg;
	
	public static String ExportDirectoryController_path_error_title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
