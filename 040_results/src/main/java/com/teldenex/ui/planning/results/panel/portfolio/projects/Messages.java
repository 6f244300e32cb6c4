/*
 * Eclipse NLS message class: the static block fills each public static String field from the
 * messages bundle entry whose key matches the field name.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.portfolio.projects.messages";
	public static String ProjectPortfolioViewPanel_refresh_job;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
