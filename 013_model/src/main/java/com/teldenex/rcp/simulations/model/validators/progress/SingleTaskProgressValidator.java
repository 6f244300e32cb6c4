/*
 * Singleton validator that checks a task progress's start and end dates against each other,
 * accepting the change whenever either date is unset.
 */
package com.teldenex.rcp.simulations.model.validators.progress;

import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

import org.joda.time.DateMidnight;

/**
 * Validator class for the class {@see SingleTaskProgress}.
 */
public class SingleTaskProgressValidator extends NodeValidator
{
    private static SingleTaskProgressValidator instance;

    /**
     * Returns the singleton instance of the progress task validator
     * 
     * @return returns the singleton instance
     */
    public static SingleTaskProgressValidator getInstance()
    {
        // Created lazily on the first call and reused by every later call.
        if (instance == null) instance = new SingleTaskProgressValidator();
        return instance;
    }

    /**
     * Private constructor
     */
    private SingleTaskProgressValidator()
    {
        super();
    }

    public ValidationResult validateStartDate(final Object anObject, final DateMidnight aDate)
    {
        // Any other type, null included, is rejected before any date is read.
        if (!(anObject instanceof SingleTaskProgress))
            return ValidationResult.getErrorResult("Not a Task Progress");
        // A null date clears the start and is accepted.
        if (aDate == null) return ValidationResult.getValidResult();
        DateMidnight endDate = ((SingleTaskProgress) anObject).getEndDate();
        // Without a stored end date there is nothing to compare against.
        if (endDate == null) return ValidationResult.getValidResult();
        // The comparison is strict, so equal days pass: start on day 5 with end on day 5 is valid,
        // while start on day 6 fails.
        if (aDate.isAfter(endDate))
            return ValidationResult.getErrorResult("Start date must be lower than the end date");
        return ValidationResult.getValidResult();
    }

    public ValidationResult validateEndDate(final Object anObject, final DateMidnight aDate)
    {
        if (!(anObject instanceof SingleTaskProgress))
            return ValidationResult.getErrorResult("Not a Task Progress");
        if (aDate == null) return ValidationResult.getValidResult();
        // Mirror of the start check: the new end is compared with the stored start.
        DateMidnight startDate = ((SingleTaskProgress) anObject).getStartDate();
        if (startDate == null) return ValidationResult.getValidResult();
        // An end on the same day as the start passes; one day earlier fails.
        if (startDate.isAfter(aDate))
            return ValidationResult.getErrorResult("Start date must be lower than the end date");
        return ValidationResult.getValidResult();
    }
}
