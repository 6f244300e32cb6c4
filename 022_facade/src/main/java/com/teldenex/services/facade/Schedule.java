package com.teldenex.services.facade;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * A calendar shared by resources and tasks. Use getQuantityCurve; getAvailabilityCurve is
 * deprecated. The start, end and TimeUnit arguments set the curve's span and step. isUsed reports
 * true once at least one resource or task refers to this schedule.
 */
public interface Schedule extends AbstractSchedule {

    /**
     * Build an availability curve for the shedule and the given time range & time unit
     * 
     * @param start the begin date
     * @param end the end date
     * @param timeUnit the time unit
     * @return
     */
    @Deprecated
    /**
     * @deprecated Use getQuantityCurve instead
     */
    AvailabilityCurve getAvailabilityCurve(DateTime start, DateTime end, TimeUnit timeUnit);

    /**
     * Get the (ABSOLUTE) quantity curve of the schedule
     * 
     * @param start the begin date
     * @param end the end date
     * @param timeUnit the time unit
     * @return
     */
    QuantityCurve getQuantityCurve(DateTime start, DateTime end, TimeUnit timeUnit);

    /**
     * @return all tasks associated to this schedule
     */
    Set<Task> getTasks();

    /**
     * @return all resources associated to this schedule
     */
    Set<Resource> getResources();

    /**
     * @return true if this schedule is associated to at least one resource or to at least one task.
     */
    boolean isUsed();

}
