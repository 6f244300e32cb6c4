/*
 * Looks up localized codec messages from a resource bundle loaded once at class initialization. A
 * missing key comes back wrapped in exclamation marks, so key x gives "!x!".
 */
package com.teldenex.services.core.data.codec;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String			BUNDLE_NAME		= "com.teldenex.services.core.data.codec.messages"; //$NON-NLS-1$

	private static final ResourceBundle	RESOURCE_BUNDLE	= ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
