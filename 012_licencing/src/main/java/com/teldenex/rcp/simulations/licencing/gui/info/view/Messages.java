package com.teldenex.rcp.simulations.licencing.gui.info.view;

import org.eclipse.osgi.util.NLS;

/**
 * Clase que permite acceder a los textos internacionalizados.
 */
public class Messages extends NLS
{
    
    /** Constante que identifica al bundle de mensajes. */
    private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.licencing.gui.info.view.messages"; //$NON-NLS-1$

    /** The Constant LicensingInfo. */
    public static String LicensingInfo;
    
    /** The Constant LicensingProperty. */
    public static String LicensingProperty;

    /** The Constant LicensingValue. */
    public static String LicensingValue;
    
    /** The Constant LicenseInfoComposite_0. */
    public static String LicenseInfoComposite_0;

    /**
     * Constructor Constant Messages
     */
    private Messages()
    {
        //	private constructor
    }

    /**
     * Loads the view bundle into the static fields on class load; LicensingProperty and
     * LicensingValue head the table columns and LicenseInfoComposite_0 labels the plugin button.
     */
    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
