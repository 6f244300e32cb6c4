package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.msproject.in.Schedules;

/**
 * <p>MS Project schedule options that are used for MS (M)PX file import.
 * </p>
 */
public interface ScheduleOptions
{
    /**
     * Returns strategy settings that are used to manage project scheduling.
     *
     * @return strategy for scheduling configuration
     */
    public Schedules getSchedulesStrategy();

    /**
     * Returns index of project's reference week, where for the purpose of
     * 'immobility period'/'not before' constraints counting is to be used
     * (by default weeks are counted from start of year).
     *
     * @return index of project's reference week
     */
    public int getReferenceWeekIndex();
}
