/*
 * Looks up the task commands' texts in one resource bundle loaded when the class initializes. A
 * missing key comes back wrapped in exclamation marks, e.g. "X.name" gives "!X.name!".
 */
package com.teldenex.biz.command.task;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class Messages {

	private static final String BUNDLE_NAME = "com.teldenex.biz.command.task.messages";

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
