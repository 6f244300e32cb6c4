/*
 * Binds the public static message fields of this class to keys in the properties bundle named by
 * BUNDLE_NAME, through Eclipse NLS, when the class loads.
 */
package com.teldenex.ui.planning.config.panel.model;

import org.eclipse.osgi.util.NLS;

/**
 * Bindings for UI messages.
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.model.messages"; //$NON-NLS-1$
	public static String ConfigurationModel_validation_error;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
