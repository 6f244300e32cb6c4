/*
 * Localized strings for the roles controllers: the NLS static initializer loads the bundle named
 * below and sets each public static String field to the entry with the same key.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.portfolio.roles.controller.messages"; //$NON-NLS-1$
	public static String ResourcesPortfolioToolbarController_invalid_date;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
