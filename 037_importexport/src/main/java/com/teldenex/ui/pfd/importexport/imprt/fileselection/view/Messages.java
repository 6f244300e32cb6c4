/*
 * Eclipse NLS class that fills the view's label, placeholder and button strings from the view
 * package's messages bundle when the class first loads.
 */
package com.teldenex.ui.pfd.importexport.imprt.fileselection.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.imprt.fileselection.view.messages"; //$NON-NLS-1$
	public static String FileSelectionComposite_file;
	public static String FileSelectionComposite_no_sel;
	public static String FileSelectionComposite_browse;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}	
}
