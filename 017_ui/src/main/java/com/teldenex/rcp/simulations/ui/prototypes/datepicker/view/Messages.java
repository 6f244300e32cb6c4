package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import org.eclipse.osgi.util.NLS;

/**
 * The plugin messages utility class.
 */
public class Messages extends NLS {
    /** The resource bundle full qualified name. */
    private static final String BUNDLE_NAME =
            "com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.messages"; //$NON-NLS-1$

    /**
     * Not instantiable.
     */
    private Messages() {}

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /** Externalized string for the key : MonthYearPicker_month. */
    public static String MonthYearPicker_month;
}
