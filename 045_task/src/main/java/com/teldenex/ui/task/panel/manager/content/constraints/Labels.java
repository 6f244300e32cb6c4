/*
 * Holds the localized titles and tooltips for the date-constraint columns and their group heading.
 * NLS fills them from this package's labels bundle when the class loads.
 */
package com.teldenex.ui.task.panel.manager.content.constraints;

import org.eclipse.osgi.util.NLS;

/**
 * Package-private, so only classes in this package, such as the date column classes, read these
 * labels.
 */
class Labels extends NLS {

    public static String TASK_ENDDATE_CONSTRAINT_TEXT;
    public static String TASK_ENDDATE_CONSTRAINT_TOOLTIP;

    public static String TASK_STARTDATE_CONSTRAINT_TEXT;
    public static String TASK_STARTDATE_CONSTRAINT_TOOLTIP;

    public static String DATE_CONSTRAINTS;

    public static String TASK_TARGETENDDATE_TEXT;
    public static String TASK_TARGETENDDATE_TOOLTIP;

    static {
        NLS.initializeMessages("com.teldenex.ui.task.panel.manager.content.constraints.labels", Labels.class); //$NON-NLS-1$
    }

}
