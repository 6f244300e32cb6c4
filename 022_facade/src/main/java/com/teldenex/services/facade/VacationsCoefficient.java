/*
 * Declares a ResourceCoefficient with a total Duration, narrowing clone to return a
 * VacationsCoefficient and redeclaring getStartDate from a supertype to return a DateMidnight.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public interface VacationsCoefficient extends ResourceCoefficient {

    public Duration getTotalDuration();

    void setTotalDuration(Duration totalDuration) throws ServiceException;

    @Override
    public VacationsCoefficient clone();

    @Override
    public DateMidnight getStartDate();
}
