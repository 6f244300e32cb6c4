/*
 * Loads the localized strings used by the date format preference page from the messages bundle.
 */
package com.teldenex.ui.commons.preferences.dateformat;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.commons.preferences.dateformat.messages"; //$NON-NLS-1$
    
    /**
     * NLS.initializeMessages fills each public static field from the bundle key that has the same
     * name.
     */
    public static String DateFormatFieldEditorPreferencePage_restart_msg;
    public static String DateFormatFieldEditorPreferencePage_restart_title;
    public static String DateFormatFieldEditorPreferencePage_select;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
