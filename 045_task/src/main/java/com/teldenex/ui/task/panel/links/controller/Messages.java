/*
 * Holds localized strings for the task links controller and modifier, loaded from the messages
 * bundle named by BUNDLE_NAME.
 */
package com.teldenex.ui.task.panel.links.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Messages.
 * 
 * 
 */
public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.links.controller.messages"; //$NON-NLS-1$
    /**
     * NLS fills each public static String by matching the field name to a key in that bundle.
     */
    public static String TaskLinksController_link;
    public static String TaskLinksController_links;
    public static String TaskLinksController_msg_unable;
    public static String TaskLinksController_title_unable;
    public static String TaskLinksController_warn;
    public static String TaskLinksController_warn_msg_selectfirst;
    public static String TaskLinksModifier_invalid_link;
    public static String TaskLinksModifier_invalid_task_link;
    public static String TaskLinksModifier_link;
    public static String TaskLinksModifier_link_cycle_error;
    public static String TaskLinksModifier_link_not_sup;
    public static String TaskLinksModifier_unit;
    
    /**
     * Runs once at class load, so every field is set before its first read.
     */
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    
    /**
     * Private so the class is used only through its static fields.
     */
    private Messages()
    {    
    }
}
