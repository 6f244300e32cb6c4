package com.teldenex.ui.pfd.importexport.customfiledialog.view;

import org.eclipse.osgi.util.NLS;

/**
* <p>
* Title: Messages - Allows the loading of all Strings needed by the FileSelectionDialog dialog.
* </p>
* 
*/
public class Messages extends NLS {

    /**
     * Names the properties bundle that holds the text. Each public static field below is filled
     * from the key of the same name when the class loads.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.customfiledialog.view.messages"; //$NON-NLS-1$

    public static String FileSelectionDialog_information_msg;
    public static String FileSelectionDialog_information_title;
    public static String FileSelectionDialog_open_new;
    public static String FileSelectionDialog_open_exist;
    public static String FileSelectionDialog_ok;
    public static String FileSelectionDialog_cancel;
    public static String FileSelectionDialog_browse;

    static {
	NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private because the class is only a holder for the loaded strings.
     */
    private Messages() {
    }
}
