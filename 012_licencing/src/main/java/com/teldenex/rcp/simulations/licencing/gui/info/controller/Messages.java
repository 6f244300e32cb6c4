package com.teldenex.rcp.simulations.licencing.gui.info.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Clase que permite acceder a los textos internacionalizados.
 * 
 */
public class Messages extends NLS
{
    /** Constante que identifica al bundle de mensajes. */
    private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.gui.info.controller.messages"; //$NON-NLS-1$

    /** The Constant LicenseInfoController_0. */
    public static String LicenseInfoController_0;

    /** The Constant LicenseInfoController_1. */
    public static String LicenseInfoController_1;
    
    /** The Constant Licensing_LicenseDeactivated. */
    public static String Licensing_LicenseDeactivated;

    /** The Constant Licensing_ActivationDeactivation. */
    public static String Licensing_ActivationDeactivation;
    
    /**
     * Constructor Constant Messages
     */
    private Messages()
    {
        //private constructor
    }

    /**
     * Fills the public static String fields from the bundle named by BUNDLE_NAME when the class
     * loads; each field name must match a key in that bundle.
     */
    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
