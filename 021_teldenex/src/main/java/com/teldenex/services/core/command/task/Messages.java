/*
 * Looks up localized strings for the task commands in a resource bundle that is loaded once, when
 * the class is first used.
 */
package com.teldenex.services.core.command.task;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe de gestion des internationalisations.
 *
 */
class Messages {
    private static final String BUNDLE_NAME = "com.teldenex.services.core.command.task.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    static String getString(final String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in exclamation marks instead of throwing.
            return '!' + key + '!';
        }
    }

}
