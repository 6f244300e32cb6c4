/*
 * Loads the version package's localized message texts; NLS.initializeMessages fills each public
 * static String field from the "messages" properties bundle by field name.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.rcp.version.messages"; //$NON-NLS-1$

    public static String Version_MissingPlatform;
    public static String Version_TooShortPath;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }

}
