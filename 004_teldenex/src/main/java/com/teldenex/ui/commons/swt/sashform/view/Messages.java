package com.teldenex.ui.commons.swt.sashform.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* To manage the nls strings
*
*/
class Messages {

    private static final String BUNDLE_NAME = "com.teldenex.ui.commons.swt.sashform.view.messages"; //$NON-NLS-1$

    /**
     * Loaded once when the class initialises. Only a missing key is handled in getString; a
     * missing bundle is not.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
        // Nothing
    }

    /**
     * Gets the message for the key, or the key between '!' when it is missing.
     *
     * @param key
     * @return the message
     */
    static String getString(final String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in '!', so "abc" gives "!abc!". The gap then shows
            // in the UI instead of throwing.
            return '!' + key + '!';
        }
    }
}
