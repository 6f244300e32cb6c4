/*
 * Exposes the schedules strategy and a reference week index for MSProject import.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.msproject.in.Schedules;

public interface ScheduleOptions {
    Schedules getSchedulesStrategy();
    int getReferenceWeekIndex();
}
