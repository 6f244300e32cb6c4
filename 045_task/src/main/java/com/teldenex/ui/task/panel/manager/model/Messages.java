/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class loads, through NLS.initializeMessages.
 */
package com.teldenex.ui.task.panel.manager.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.model.messages"; //$NON-NLS-1$

    public static String TasksModel_error;

    public static String TasksModel_relation_cycle_error;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
