/*
 * Binds each public static string field to its entry in the messages bundle once, when the class
 * is first loaded.
 */
package com.teldenex.ui.home.simple;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.home.simple.messages"; //$NON-NLS-1$
	public static String SimpleSimulationEditorInput_simulation_tooltip;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
