/*
 * Localized texts for the market model classes, which NLS loads from the bundle named in
 * BUNDLE_NAME into the public static fields of the same names when the class is first used. The
 * handler fields carry error messages and prefixes, and the model fields carry verification
 * remarks and the save error.
 */
package com.teldenex.ui.update.market.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.update.market.model.messages"; //$NON-NLS-1$
	public static String HTTPMarketInfoHandler_4;
	public static String HTTPMarketInfoHandler_5;
	public static String HTTPMarketInfoHandler_6;
	public static String HTTPMarketInfoHandler_7;
	public static String MarketConfigurationModelImpl_1;
	public static String MarketConfigurationModelImpl_3;
	public static String MarketConfigurationModelImpl_4;
	public static String MarketConfigurationModelImpl_6;
	public static String MarketConfigurationModelImpl_8;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
