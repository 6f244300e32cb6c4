/*
 * Looks up texts in the package resource bundle, which is loaded once when the class initializes;
 * a key absent from the bundle comes back wrapped in exclamation marks, e.g. "!x!".
 */
package com.teldenex.biz.xls.cisco;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translation file
 * 
 */
class Messages {

    private static final String BUNDLE_NAME = "com.teldenex.biz.xls.cisco"; //$NON-NLS-1$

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
