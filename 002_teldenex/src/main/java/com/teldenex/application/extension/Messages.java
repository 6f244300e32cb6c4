/*
 * Loads the messages resource bundle through NLS once, when the class is initialized, and exposes
 * each key as the public static String field of the same name.
 */
package com.teldenex.application.extension;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.application.extension.messages";

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String WelcomeIntroAction_welcome;

	private Messages() {
	}
}
