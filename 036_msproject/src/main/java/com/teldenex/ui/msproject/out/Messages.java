/*
 * Exposes localized job labels: the NLS static block fills each public String field from the
 * messages bundle by matching the field name to a key, so renaming a field means renaming its key
 * too.
 */
package com.teldenex.ui.msproject.out;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    public static String ExporterJobFactory_ms_export;

    public static String GenerationJob_parsing_ms;

    public static String LinksExportJob_exporting_tasks_links;

    public static String TaskExportJob_exporting_tasks;

    public static String ResourceExportJob_exporting_resources;

    public static String ScheduleExportJob_exporting_schedules;

    private static final String BUNDLE_NAME = "com.teldenex.ui.msproject.out.messages"; //$NON-NLS-1$

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
    }
}
