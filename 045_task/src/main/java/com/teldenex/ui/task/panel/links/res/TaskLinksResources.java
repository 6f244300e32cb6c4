/*
 * Exposes localized link-type labels as static string fields that Eclipse NLS fills from the
 * tasklinks message bundle when the class is first loaded.
 */
package com.teldenex.ui.task.panel.links.res;

import org.eclipse.osgi.util.NLS;

public class TaskLinksResources extends NLS
{
    private static final String BUNDLE_NAME =
	    "com.teldenex.ui.task.panel.links.res.tasklinks";

    private TaskLinksResources()
    {
    }

    static
    {
	// initialize resource bundle
	NLS.initializeMessages(BUNDLE_NAME, TaskLinksResources.class);
    }

    public static String START_TO_START;
    public static String START_TO_END;
    public static String END_TO_START;
    public static String END_TO_END;
}
