/*
 * NLS message class whose static block fills each public static field from the bundle named by
 * BUNDLE_NAME, matching each field name to a key.
 */
package com.teldenex.ui.skill.levelset.explorer.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.skill.levelset.explorer.action.messages"; //$NON-NLS-1$
    /**
     * Base text for the default level set names generated by CreateLevelSetAction.
     */
    public static String CreateLevelSetAction_level_set;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private because the class only holds static message fields.
     */
    private Messages() {
    }
}
