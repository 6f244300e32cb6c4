/*
 * Looks up texts in the template import message bundle, loaded once at class initialization; a
 * missing key yields the key between exclamation marks rather than an exception.
 */
package com.teldenex.biz.xls.template;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translation file
 * 
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.teldenex.biz.xls.template.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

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
