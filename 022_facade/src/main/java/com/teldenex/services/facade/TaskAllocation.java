package com.teldenex.services.facade;

import org.joda.time.DateTime;

/**
 * All dates are DateTime, so they carry a time of day. getStartDate and getEndDate bound the
 * calculation window, while the margin, early and late pairs belong to the allocation.
 */
public interface TaskAllocation {

    /**
     * Returns the start date of calculation window of this allocation
     * 
     * @return the start date of calculation window of this allocation
     */
    public DateTime getStartDate();

    /**
     * Returns the end date of calculation window of this allocation
     * 
     * @return the end date of calculation window of this allocation
     */
    public DateTime getEndDate();

    /**
     * Returns the start date of this allocation
     * 
     * @return the start date of this allocation
     */
    public DateTime getMarginStartDate();

    /**
     * Returns the end date of this allocation
     * 
     * @return the end date of this allocation
     */
    public DateTime getMarginEndDate();

    /**
     * Returns the early start date of this allocation
     * 
     * @return the early start date of this allocation
     */
    public DateTime getEarlyStartDate();

    /**
     * Returns the early end date of this allocation
     * 
     * @return the early end date of this allocation
     */
    public DateTime getEarlyEndDate();

    /**
     * Returns the late start date of this allocation
     * 
     * @return the late start date of this allocation
     */
    public DateTime getLateStartDate();

    /**
     * Returns the late end date of this allocation
     * 
     * @return the late end date of this allocation
     */
    public DateTime getLateEndDate();
}
