/*
 * Gives the command package's texts from its message bundle, loaded once when the class is
 * initialized; a missing key does not throw but comes back marked, so key x gives !x!.
 */
package com.teldenex.biz.command;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class Messages {

	private static final String BUNDLE_NAME = "com.teldenex.biz.command.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
