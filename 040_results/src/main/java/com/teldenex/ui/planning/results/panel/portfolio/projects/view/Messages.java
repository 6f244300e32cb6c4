/*
 * Holds localized toolbar strings that NLS fills at class load from the messages bundle, matching
 * each public static field to its same-named key.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.portfolio.projects.view.messages"; //$NON-NLS-1$
	
	public static String PortfolioProgressToolbar_previous_base_label;
	public static String PortfolioProgressToolbar_print_tooltip;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	private Messages() {
	}
}
