/*
 * Holds the localized texts used by the market configuration controller; NLS fills each public
 * static field from the properties bundle named by BUNDLE_NAME, matching keys to field names, when
 * the class is first loaded.
 */
package com.teldenex.ui.update.market.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.market.controller.messages"; //$NON-NLS-1$
	public static String MarketConfigurationController_0;
	public static String MarketConfigurationController_1;
	public static String MarketConfigurationController_2;
	public static String MarketConfigurationController_3;
	public static String MarketConfigurationController_4;
	public static String MarketConfigurationController_5;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
