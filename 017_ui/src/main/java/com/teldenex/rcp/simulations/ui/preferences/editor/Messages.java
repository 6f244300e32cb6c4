/*
 * Declares the localized text for the double field editor under the preferences editor. The static
 * block fills the string field from its resource bundle when the class loads.
 */
package com.teldenex.rcp.simulations.ui.preferences.editor;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("all")
public class Messages extends NLS  {
	/**
	 * Base name of the properties bundle that NLS reads the field values from.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.preferences.editor.messages"; //$NON-NLS-1$

	public static String DoubleFieldEditor_InvalidData;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class only serves as a holder of static strings.
	 */
	private Messages() {
	}
}
