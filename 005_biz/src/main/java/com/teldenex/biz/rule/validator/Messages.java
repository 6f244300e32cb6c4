/*
 * Looks up validator messages in one resource bundle loaded when the class initializes; a missing
 * key comes back framed by exclamation marks instead of throwing.
 */
package com.teldenex.biz.rule.validator;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class Messages {

	private static final String BUNDLE_NAME = "com.teldenex.biz.rule.validator.messages"; //$NON-NLS-1$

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
