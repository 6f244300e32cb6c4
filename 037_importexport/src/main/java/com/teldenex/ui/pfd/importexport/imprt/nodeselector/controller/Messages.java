/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class loads; the private constructor keeps the class from being instantiated.
 */
package com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.imprt.nodeselector.controller.messages"; //$NON-NLS-1$
	public static String ImportProfileColumnManager_selection;
	public static String ImportProfileColumnManager_selection_tooltips;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
