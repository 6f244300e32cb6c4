package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.msproject.in.StandardCalendar;

/**
 * <p>MS Project general options that are used for MS (M)PX file import.
 * </p>
 */
public interface GeneralOptions
{
    /**
     * Returns MS (M)PX file type.
     *
     * @return MS (M)PX file type
     */
    public MSProjectFile getFileType();

    /**
     * Returns marker specifying whether planning parameters should be
     * treated in parent schedulable and whether planning force should be
     * supplied with default capacity profile.
     *
     * @return marker specifying whether planning parameters should be created
     *         in parent schedulable and whether scheduling config should be
     *         created
     */
    public boolean isSchedulingConfigCreated();

    /**
     * Returns calendar that is to be used for import of calendar data.
     *
     * @return calendar that is to be used for import of calendar data
     */
    public StandardCalendar getStandardCalendar();
}
