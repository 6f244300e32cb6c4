/*
 * Looks up localized texts in the messages bundle, which is loaded once when the class
 * initializes; a missing key returns the key inside exclamation marks, so "Foo" becomes "!Foo!".
 */
package com.teldenex.biz.data.xls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.teldenex.biz.data.xls.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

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
