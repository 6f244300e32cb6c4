/*
 * Holds the progress labels for the scheduling, KPI-calculation and display jobs. The static block
 * has NLS fill each public static field from the messages bundle by its field name.
 */
package com.teldenex.ui.planning.config.panel.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings.
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.controller.messages"; //$NON-NLS-1$

    public static String ConfigurationController_calculating;
    public static String ConfigurationController_displaying;

    public static String ConfigurationController_scheduling;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {}
}
