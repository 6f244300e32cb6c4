/*
 * Eclipse NLS message class for the controller package; its static block fills the invalid-date
 * title field from the bundle key of the same name.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.portfolio.projects.controller.messages";
	public static String PortfolioProgressToolbarController_invalid_date;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
