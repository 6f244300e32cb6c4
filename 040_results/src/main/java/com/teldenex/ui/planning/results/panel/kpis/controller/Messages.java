/*
 * Holds the localized title and message of the invalid-interval error box used by the toolbar
 * controller, loaded by NLS from this package's messages bundle.
 */
package com.teldenex.ui.planning.results.panel.kpis.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS 
{
    //////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------
    
    private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.kpis.controller.messages"; //$NON-NLS-1$
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // PROPERTIES ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------
    
    /* MESSAGES */
    public static String KPIsToolbarController_invalid_interval_title;
    /**
     * A String.format pattern that must accept the two formatted dates passed by the controller.
     */
    public static String KPIsToolbarController_invalid_interval_msg;
    
    /**
     * Runs on first access to either field; each field receives the bundle value whose key matches
     * its name, so renaming a field requires renaming its key.
     */
    static 
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Constructor
     */
    private Messages() { }
   
}
