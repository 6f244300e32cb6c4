/*
 * Holds the wizard's user-visible texts as static strings that the Eclipse NLS loader fills from a
 * properties bundle when the class first loads.
 */
package com.teldenex.ui.msproject.wizard.ouput;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * The bundle is looked up by this base name, so the properties file must sit at the matching
     * package path.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.msproject.wizard.ouput.messages";

    /**
     * NLS assigns each public static String field by matching its name to a bundle key.
     */
    public static String DestinationPage_filter_label;
    public static String DestinationPage_filter_label2;
    public static String DestinationPage_error_message;
    public static String DestinationPage_error_message_not_valid_file_type;
    public static String DestinationPage_select_file;
    public static String DestinationPage_message;
    public static String DestinationPage_desc;
    public static String DestinationPage_title;
    public static String DestinationPage_file;
    public static String DestinationPage_browse;
    public static String ExportModel_import;
    public static String ContextPage_title;
    public static String ContextPage_desc;

    private Messages() {
        // Prevent instantiation
    }

    static {
        // Runs once during class initialization, so every field is set before any caller reads it.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
