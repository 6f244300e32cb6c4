package com.teldenex.ui.diagnosis.results.view;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for diagnosis tool
 * 
 * 
 * 
 */
public class Messages extends NLS {

    /** The java resource bundle name */
    private static final String BUNDLE_NAME = "com.teldenex.ui.diagnosis.results.view.messages";

    /** Message : refresh job label */
    public static String ResultsDiagnosisComposite_refreshing;

    /** Message : refresh job folder title */
    public static String ResultsDiagnosisComposite_refreshing_title;

    /** Message : tab title */
    public static String ResultsDiagnosisComposite_mes;

    /** Message : dialog title */
    public static String ResultsDiagnosisDialog_mes;

    /* (non-Javadoc)
     * @see org.eclipse.osgi.util.NLS#initializeMessages(java.lang.String, java.lang.Class)
     */
    static {
        // Initializes resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Forbids instantiation to this class
     */
    private Messages() {
    }
}
