/*
 * Localized strings for the market configuration widgets. The static block fills each public field
 * from the properties bundle named by BUNDLE_NAME, matching keys to field names, and the private
 * constructor prevents instances.
 */
package com.teldenex.ui.update.market.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.market.view.messages"; //$NON-NLS-1$
	public static String MarketConfigurationComposite_1;
	public static String MarketConfigurationComposite_3;
	public static String MarketConfigurationComposite_5;
	public static String MarketConfigurationComposite_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
