/*
 * Holds the localized Browse button caption and directory label text, which NLS fills from the
 * messages bundle in this package the first time the class loads.
 */
package com.teldenex.ui.pfd.importexport.export.directory.view;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for export pfd wizard
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.directory.view.messages"; //$NON-NLS-1$
	
	public static String ExportDirectoryComposite_browse;
	public static String ExportDirectoryComposite_directory_label;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
