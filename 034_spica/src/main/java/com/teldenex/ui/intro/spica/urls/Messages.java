/*
 * Loads the urls messages bundle into SpicaURL_langue, the value appended as the lang parameter of
 * each SpicaURL address.
 */
package com.teldenex.ui.intro.spica.urls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.urls.messages"; //$NON-NLS-1$
	public static String SpicaURL_langue;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
