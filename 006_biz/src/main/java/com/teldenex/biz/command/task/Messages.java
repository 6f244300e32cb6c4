/*
 * Looks up text for task commands in a resource bundle loaded once when the class initialises.
 */
package com.teldenex.biz.command.task;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.teldenex.biz.command.task.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key between exclamation marks, such as !key!, instead of an
            // exception.
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
    }
}
