/*
 * An NLS message class. At class load its public static fields are filled from the bundle named by
 * BUNDLE_NAME, each field matched to the key of the same name. It supplies the labels and tooltips
 * of the two mute actions.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.resource.panel.navigator.action.messages"; //$NON-NLS-1$
    public static String MuteToPermanentResourceAction_permanent_resource;
    public static String MuteToPermanentResourceAction_permanent_resource_tooltip;
    public static String MuteToResourceAction_resource;
    public static String MuteToResourceAction_resource_tooltip;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Not instantiable; only the static fields are used.
     */
    private Messages() {
    }
}
