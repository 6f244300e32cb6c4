/*
 * Holds the localized labels for the resource manager actions, which Eclipse NLS fills in from a
 * properties bundle when the class loads.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * NLS.initializeMessages looks up each public static String field by its name as a key in this
     * bundle.
     */
    private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.details.container.resourcesmanager.actions.messages"; //$NON-NLS-1$
    
    public static String ExclusiveImposedResourceAction_exclusiveImposed_res;
    public static String ExcludeResourceAction_exclude_res;
    public static String ImposeResourceAction_impose_res;
    public static String IncludeResourceAction_include_res;
    public static String NormalMatchingResourceAction_no_matching_rule;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    private Messages() {
    }
}
