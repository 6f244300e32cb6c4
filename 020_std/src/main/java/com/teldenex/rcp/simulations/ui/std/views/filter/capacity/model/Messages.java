/*
 * Loads the resource capacity model's localized warning strings from this package's messages
 * bundle, with NLS.initializeMessages filling each public static field from its matching key.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.std.views.filter.capacity.model.messages"; //$NON-NLS-1$

	public static String ResourceCapacityManagerModel_not_enought_rights;
	public static String ResourceCapacityManagerModel_warning;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
