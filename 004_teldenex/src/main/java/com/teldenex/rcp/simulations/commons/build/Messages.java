/*
 * Holds the build date and number strings, which NLS loads from the messages bundle into the
 * matching static fields when the class is first initialized.
 */
package com.teldenex.rcp.simulations.commons.build;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.commons.build.messages"; //$NON-NLS-1$
    public static String BuildInfo_DATE;
    public static String BuildInfo_NUMBER;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages () {
    }
}
