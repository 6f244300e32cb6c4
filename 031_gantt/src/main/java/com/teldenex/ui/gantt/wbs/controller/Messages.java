/*
 * Holds the localized strings for the WBS gantt listener. The static initializer lets Eclipse NLS
 * fill each public static String field from the messages bundle in this package, matching bundle
 * keys to field names, and the private constructor prevents instances.
 */
package com.teldenex.ui.gantt.wbs.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.teldenex.ui.gantt.wbs.controller.messages"; //$NON-NLS-1$
    public static String WbsGanttListener_delete_activity_label;
    public static String WbsGanttListener_delete_activity_title;
    public static String WbsGanttListener_delete_link_label;
    public static String WbsGanttListener_delete_link_title;
    public static String WbsGanttListener_message;
    public static String WbsGanttListener_min_realized_duration_error;
    public static String WbsGanttListener_relationship_cycle_error;
    
    public static String WbsGanttListener_title;
    
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
