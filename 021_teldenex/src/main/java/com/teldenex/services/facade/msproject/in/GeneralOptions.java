/*
 * Read-only general settings for reading MS Project input: the file type, the standard calendar,
 * the locale, and whether a scheduling config is created.
 */
package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.in.StandardCalendar;

import java.util.Locale;

public interface GeneralOptions {
    
    public MSProjectFile getFileType();
    
    public boolean isSchedulingConfigCreated();

    public StandardCalendar getStandardCalendar();
    
    public Locale getLocale();
}
