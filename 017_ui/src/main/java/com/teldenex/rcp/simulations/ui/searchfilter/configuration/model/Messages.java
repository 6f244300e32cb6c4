package com.teldenex.rcp.simulations.ui.searchfilter.configuration.model;

import org.eclipse.osgi.util.NLS;

/**
 * This message class manages the messages.properties file
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.messages"; //$NON-NLS-1$


	/**
	 * NLS fills this field from the bundle key with the same name, so renaming it needs the key
	 * renamed too.
	 */
	public static String FilterSettingsComboData_name;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
