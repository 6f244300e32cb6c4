package com.teldenex.processes.hashing.task;

import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.processes.interval.IntervalAssignment;

/**
 * <p>
 * Implementation of the hashing function between the interval of values and
 * the default practicing process categories.
 * </p>
 * <p>
 * Calulation of the mapping with the formula bellow:</br>
 * (taskAssignment.getEnd() + taskAssignment.getBegin()) / 2
 * </p>
 */
public class MarginHashing extends AbstractTaskHashingFunction {

    /**
     * Length of each part.
     */
    private double lengthPart = 1.0;

    /**
     * Translation to apply to process the right value.
     */
    private long translation = 0L;

    /**
     * First part.
     */
    private long startMargin = 0L;

    /**
     * last part.
     */
    private long endMargin = 0L;

    /**
     * Association between the interval of values and
     * the default practicing process categories.
     */
    private static TaskPositionStatus[] taskPositionStatus =
        { TaskPositionStatus.FIRST,
         TaskPositionStatus.SECOND,
         TaskPositionStatus.THIRD,
         TaskPositionStatus.FOURTH };

    /**
     * {@inheritDoc}
     */
    public void initialize(final long _startMargin, final long _endMargin) {
        // The bounds are inclusive. A midpoint equal to either margin is still mapped to a part,
        // not OUT.
        this.startMargin = _startMargin;
        this.endMargin = _endMargin;
        int numberOfPart = taskPositionStatus.length;
        this.translation = _startMargin;
        // An empty or reversed interval keeps lengthPart at 1.0, so the index is the raw offset
        // from startMargin.
        if (numberOfPart > 0 && _endMargin > _startMargin) {
            this.lengthPart = (double) (_endMargin - translation) / numberOfPart;
        } else {
            this.lengthPart = 1.0;
        }
    }

    /**
     * {@inheritDoc}
     */
    public TaskPositionStatus hashCode(final IntervalAssignment _intrvl) {
        double pointAssignmentWithoutTranslation = 0.0;
        // Dividing by 2.0 keeps the half. For example, begin 3 and end 6 give 4.5.
        pointAssignmentWithoutTranslation = (_intrvl.getEnd() + _intrvl.getBegin()) / 2.0;
        if (pointAssignmentWithoutTranslation > endMargin
            || pointAssignmentWithoutTranslation < startMargin) {
            return TaskPositionStatus.OUT;
        }
        int result = 0;
        double pointAssignment = 0.0;
        //use end date to evaluate the task position
        pointAssignment = _intrvl.getEnd() - translation - _intrvl.getLength() / 2.0;
        // For example, translation 0, lengthPart 25 and a point at 60 give floor(2.4) = 2, which
        // is THIRD.
        result = (int) Math.floor(pointAssignment / lengthPart);
        // An index one step outside the array is pulled back to the first or last part. Anything
        // farther out becomes UNDEFINED below.
        if (result < 0) {
            result++;
        } else if (result >= taskPositionStatus.length) {
            result--;
        }
        if (result < 0 || result >= taskPositionStatus.length) {
            return TaskPositionStatus.UNDEFINED;
        }
        return taskPositionStatus[result];
    }
}
