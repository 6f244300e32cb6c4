/*
 * Holds localized strings that Eclipse NLS loads when the class is first used, filling each public
 * static field from the bundle key of the same name.
 */
package com.teldenex.ui.planning.config.panel.granularity;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME= "com.teldenex.ui.planning.config.panel.granularity.messages"; //$NON-NLS-1$

	public static String GranularitiesComposite_save_button;

	static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {}
}
