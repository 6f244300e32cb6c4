/*
 * Holds the localized strings for the recent-files section. The static block has NLS fill each
 * public static String field, on class load, from the bundle entry of the same name.
 */
package com.teldenex.ui.intro.spica.welcome.composite.openrecentitem;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.messages"; //$NON-NLS-1$

    public static String OpenRecentItemComposite_open;
    public static String OpenRecentItemComposite_open_recent;
    public static String OpenRecentItemComposite_no_recent_file_opened;

    static {
	    // initialize resource bundle
	    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
