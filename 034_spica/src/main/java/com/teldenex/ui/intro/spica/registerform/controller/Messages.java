package com.teldenex.ui.intro.spica.registerform.controller;

import org.eclipse.osgi.util.NLS;

/**
 * Messages class to use the i18n in the registration module. This class permit
 * to pass the messages key used in the static message.properties file in the
 * controller package
 */
public class Messages extends NLS {
    /**
     * Base name of the properties bundle; NLS fills each public static String field from the key
     * of the same exact name.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.registerform.controller.messages";//$NON-NLS-1$

    private Messages() {
    }
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    // Keys used in the message_xx.properties.
    public static String RegisterFormController_authen_msg;
}
