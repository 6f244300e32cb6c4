/*
 * Loads the localized button labels; at class load, NLS fills each public static field from the
 * messages bundle entry whose key matches the field's name.
 */
package com.teldenex.rcp.simulations.ui.intro.widgets;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.widgets.messages"; //$NON-NLS-1$
	
	
	public static String TutorialFileComposite_OpenFile;	
	public static String TutorialFileComposite_OpenPDF;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	

	private Messages() {
	}
}
