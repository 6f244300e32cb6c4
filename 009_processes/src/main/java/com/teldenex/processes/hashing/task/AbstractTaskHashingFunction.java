package com.teldenex.processes.hashing.task;

import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.processes.interval.IntervalAssignment;

/**
 * <p>
 * Abstract Mapping function for the interval assignment.
 * Define a mapping between the interval of values and
 * the default practicing process categories.
 * </p>
 */
public abstract class AbstractTaskHashingFunction {

    /**
     * Initialize the hashing function.
     * 
     * @param _startMargin
     *            the minimum value of the interval of values
     * @param _endMargin
     *            the maximum value of the interval of values
     */
    public abstract void initialize(final long _startMargin, final long _endMargin);

    /**
     * Take a Interval Assignment as input and use its center
     * to determine its value.
     * 
     * @param _value
     *            Interval Assignement object to be hashed
     * @return the corresponding default practicing process categories
     */
    public abstract TaskPositionStatus hashCode(IntervalAssignment _value);
}
