/*
 * Holds the settings shared by all export jobs: the calendar strategy resolved once from the
 * chosen StandardCalendar, the context used for the header's current date, and the output format,
 * which defaults to MSPDI and can be changed until GenerationJob reads it.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.msproject.StandardCalendarStrategy;

public class GeneralOptions
{
    private final StandardCalendarStrategy calendarStrategy;

    private final Context context;

    private MSProjectFile fileType = MSProjectFile.MSPDI;

    public GeneralOptions(StandardCalendar standardCalendar, Context context)
    {
        this.calendarStrategy = StandardCalendarStrategy.getStrategy(standardCalendar);
        this.context = context;
    }

    StandardCalendarStrategy getCalendarStrategy()
    {
        return calendarStrategy;
    }

    Context getContext()
    {
        return context;
    }

    MSProjectFile getFileType()
    {
        return fileType;
    }

    public void setFileType(MSProjectFile fileType)
    {
        this.fileType = fileType;
    }
}
