/*
 * Looks up localized strings in this package's messages bundle, which is loaded once when the
 * class initializes.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JFaceResources {

	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.dialog.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private JFaceResources() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key framed by exclamation marks instead of an exception, so
			// "title" becomes "!title!".
			return '!' + key + '!';
		}
	}

}
