/*
 * Loads the localized language code that VegaURL appends to its web links from the urls messages
 * bundle.
 */
package com.teldenex.ui.intro.vega.urls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.urls.messages"; //$NON-NLS-1$
	public static String SpicaURL_langue;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
