/*
 * Holds the localized strings for the KPIs panel package, filled from the messages bundle by the
 * Eclipse NLS mechanism when the class is first loaded.
 */
package com.teldenex.ui.planning.results.panel.kpis;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS 
{
    //////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------
    
    private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.kpis.messages"; //$NON-NLS-1$
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // PROPERTIES ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------
    
    /* MESSAGES */
    public static String KPIsViewPanel_job_computing;

    
    /**
     * Runs on first access to any field; NLS assigns each public static String field the bundle
     * value whose key equals the field name, so renaming a field requires renaming its key.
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
