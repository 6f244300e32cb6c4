/*
 * Looks up localized texts by key in the planner messages bundle, which is loaded once when the
 * class initialises.
 */
package com.teldenex.services.core.planner;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.teldenex.services.core.planner.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks instead of an exception,
			// so FilteredTaskScheduler.0 becomes !FilteredTaskScheduler.0!.
			return '!' + key + '!';
		}
	}
}
