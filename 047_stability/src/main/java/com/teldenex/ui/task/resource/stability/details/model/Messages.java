/*
 * Localised strings for the stability detail models. NLS fills each public static String field at
 * class load from the bundle named by BUNDLE_NAME, matching each field name to a key.
 */
package com.teldenex.ui.task.resource.stability.details.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.task.resource.stability.details.model.messages"; //$NON-NLS-1$

    /**
     * The field names are the bundle keys, so renaming a field without renaming its key leaves
     * that string unresolved.
     */
    public static String        DefaultResourceStabilityDetailModel_no_task_selected;
    public static String        DefaultResourceStabilityDetailModel_no_type_selected;

    public static String        ResourceStabilityDetailModel_p;
    public static String        ResourceStabilityDetailModel_pf;
    public static String        ResourceStabilityDetailModel_rt;
    public static String        ResourceStabilityDetailModel_t;
    public static String        ResourceStabilityDetailModel_tg;

    public static String        ResourceStabilityDetailModel_unknow;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private, so this class is used only through its static fields.
     */
    private Messages() {
    }
}
