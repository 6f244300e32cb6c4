/*
 * Holds localized strings that NLS loads from the named properties bundle. When the class loads,
 * each public static String field receives the value whose key matches its name.
 */
package com.teldenex.ui.planning.config.multisolution.options.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.multisolution.options.model.messages"; //$NON-NLS-1$
	public static String IndicatorsEnum_cashflow;
	public static String IndicatorsEnum_goals;
	public static String IndicatorsEnum_load;
	public static String IndicatorsEnum_makepsan;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
