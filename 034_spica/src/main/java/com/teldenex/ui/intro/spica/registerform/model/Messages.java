package com.teldenex.ui.intro.spica.registerform.model;

import org.eclipse.osgi.util.NLS;

/**
 * Messages class to use the i18n in the registration module.
 * This class permit to pass the messages key used in the static 
 * message.properties file in the model package
 */
public class Messages extends NLS {
    /**
     * NLS fills the fields below by exact name from this bundle. A field with no matching key gets
     * a placeholder text and is not left null.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.registerform.model.messages"; //$NON-NLS-1$
    private Messages() {
    }
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    // Keys used in the message_xx.properties.
    public static String RequestResult_success_msg1;
    public static String RequestResult_success_msg2;
    public static String RequestResult_no_success_msg;
    public static String RequestResult_no_result_msg;
    public static String RequestResult_unknow_result_msg;
}
