/*
 * Binds localized messages from this package's bundle to static fields through Eclipse NLS.
 */
package com.teldenex.ui.coefficient.dialog.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.model.messages";

	private Messages() {
		// Do not instantiate
	}

	/**
	 * Filled when the class loads, from the bundle key with the same name as this field.
	 */
	public static String CoefficientDataModel_max_error;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
