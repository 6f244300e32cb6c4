/*
 * Looks up localized strings for this package from its messages resource bundle, which is loaded
 * once when the class initializes. A missing key does not throw; the key is returned wrapped in
 * exclamation marks, so key "X" yields "!X!".
 */
package com.teldenex.ui.planning.config.multisolution.options.controller;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.multisolution.options.controller.messages"; //$NON-NLS-1$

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
