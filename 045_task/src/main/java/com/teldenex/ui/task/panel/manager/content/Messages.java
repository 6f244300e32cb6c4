/*
 * Holds the localized title of the workload column group, loaded by NLS from this package's
 * messages bundle when the class is initialized.
 */
package com.teldenex.ui.task.panel.manager.content;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.content.messages"; //$NON-NLS-1$

    public static String TaskColumnManager_ed;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
