/*
 * Exposes general MSProject import settings: file type, whether a scheduling configuration is
 * created, and standard calendar.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.in.StandardCalendar;

public interface GeneralOptions {
    MSProjectFile getFileType();

    boolean isSchedulingConfigCreated();

    StandardCalendar getStandardCalendar();
}
