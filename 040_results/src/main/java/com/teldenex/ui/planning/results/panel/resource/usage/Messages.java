/*
 * Holds localized text for the resource usage panel. NLS fills each public static String field
 * from the messages bundle when the class loads.
 */
package com.teldenex.ui.planning.results.panel.resource.usage;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.resource.usage.messages"; //$NON-NLS-1$

    public static String ResourceUsageViewPanel_refreshing;
    
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
