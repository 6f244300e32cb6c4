package com.teldenex.ui.intro.spica.registerform.view;

import org.eclipse.osgi.util.NLS;

/**
 * Messages class to use the i18n in the registration module.
 * This class permit to pass the messages key used in the static 
 * message.properties file in the view package
 */
public class Messages extends NLS {
    /**
     * The properties files for this base name must define every field below by its exact name,
     * e.g. RegisterFormComposite_email.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.intro.spica.registerform.view.messages";//$NON-NLS-1$

    private Messages() {
    }
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    // Keys used in the message_xx.properties.
    public static String RegisterFormComposite_header_title;
    public static String RegisterFormComposite_firstname;
    public static String RegisterFormComposite_pub_msg;
    public static String RegisterFormComposite_see_more;
    public static String RegisterFormComposite_lastname;
    public static String RegisterFormComposite_email;
    public static String RegisterFormComposite_register;
    public static String RegisterFormComposite_legend_invalid;
    public static String RegisterFormDialog_register_dialog_title;
}
