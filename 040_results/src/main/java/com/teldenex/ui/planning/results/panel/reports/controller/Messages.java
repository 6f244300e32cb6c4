/*
 * Holds the localized progress labels for report generation; NLS fills these fields from the
 * messages bundle when the class is loaded.
 */
package com.teldenex.ui.planning.results.panel.reports.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.reports.controller.messages";
	private Messages() {	}

	public static String Report_Generating;
	public static String Report_Retrieving;
	static { NLS.initializeMessages(BUNDLE_NAME, Messages.class); }
}
