/*
 * Holds the localized strings for MS Project parsing. The static initializer has Eclipse NLS fill
 * each public static field from the bundle entry of the same name, so every field needs a matching
 * key in that bundle.
 */
package com.teldenex.ui.msproject;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.msproject.messages"; //$NON-NLS-1$

    public static String ParsingJob_10;

    public static String ParsingJob_2;

    public static String ParsingJob_3;

    public static String ParsingJob_4;

    public static String ParsingJob_5;

    public static String ParsingJob_6;

    public static String ParsingJob_7;

    public static String ParsingJob_8;

    public static String ParsingJob_9;

    public static String ParsingJob_parsing_ms_file;

    private Messages() {
    }

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
