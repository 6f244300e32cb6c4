/*
 * Holds the localized title for the controller's validation warning dialogs. NLS fills the field
 * from the bundle named below, matching each key to a field name.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.messages"; //$NON-NLS-1$
    
    public static String RMController_matching_rule_validation_exception0;

    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    private Messages() {
    }
}
