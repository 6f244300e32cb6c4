/*
 * Looks up texts by key in a ResourceBundle loaded once, when the class initializes, from the
 * messages base name in this package.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.intro.newwelcome.model.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key between exclamation marks, such as !title!, instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}
