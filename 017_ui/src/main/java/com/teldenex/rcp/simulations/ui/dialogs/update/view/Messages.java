/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class loads, through NLS; the private constructor keeps it from being instantiated.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.view;

import org.eclipse.osgi.util.NLS;

/**
 * Provides externalization for the update dialog
 */
public class Messages extends NLS {
    /**
     * The field names below must match the keys in this bundle.
     */
    private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.dialogs.update.view.messages"; //$NON-NLS-1$

    public static String UpdateViewComposite_status;
    public static String WebUpdateDialog_cancel;
    public static String WebUpdateDialog_check;
    public static String WebUpdateDialog_info;
    public static String WebUpdateDialog_p_s_u;
    public static String WebUpdateDialog_update;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {}
}
