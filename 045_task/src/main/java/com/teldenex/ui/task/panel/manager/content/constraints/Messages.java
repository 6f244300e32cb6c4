/*
 * Holds the localized titles for the warning dialogs shown when an edited start or end date
 * constraint fails validation. NLS loads them from this package's messages bundle.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.content.constraints.messages"; //$NON-NLS-1$

    public static String EndDateConstraintManager_validation_error_title;
    public static String StartDateConstraintManager_validation_error;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }

}
