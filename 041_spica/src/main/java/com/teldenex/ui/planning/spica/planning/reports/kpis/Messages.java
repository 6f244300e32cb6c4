/*
 * Loads the KPI package's localized strings from its messages bundle into the two public static
 * fields, matched by field name, when the class is first used.
 */
package com.teldenex.ui.planning.spica.planning.reports.kpis;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.reports.kpis.messages"; //$NON-NLS-1$
	
	public static String SpicaKpisContainerComposite_default_message;
	public static String SpicaKpisContainerComposite_not_available;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
	
}
