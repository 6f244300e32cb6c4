/*
 * Keeps a task's date window coherent when its minimum start, its maximum end or, for single
 * tasks, its duration is set. validateEvent picks a validate overload by task type and field. That
 * overload pairs the incoming value with the counterpart stored on the task. Two low-level checks
 * then test that start comes strictly before end and that the window is long enough for the
 * duration. A null value on either side skips the matching check.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class TaskConstraintsCoherenceRule extends MonoEventRule {

    TaskConstraintsCoherenceRule() {
        super(new FieldTarget(BOField.TASK_MAXENDDATE, FieldAction.SET), new FieldTarget(BOField.TASK_MINSTARTDATE, FieldAction.SET), new FieldTarget(
                BOField.SINGLETASK_DURATION, FieldAction.SET));
    }

    @Override
    public ValidationFault validateEvent(final Event event) {
        // Only field events for the three registered targets are expected here, and the value cast
        // follows the field: Duration for the duration, DateTime for the two dates.
        final FieldEvent fe = (FieldEvent) event;

        final Task task = (Task) fe.getTarget();
        if (task instanceof SingleTask) {
            if (fe.getField() == BOField.SINGLETASK_DURATION) {
                return this.validate((SingleTask) task, (Duration) fe.getFieldValue());
            } else {
                return this.validate((SingleTask) task, fe.getField(), (DateTime) fe.getFieldValue());
            }
        } else {
            return this.validate(task, fe.getField(), (DateTime) fe.getFieldValue());
        }

    }

    /**
     * For tasks that are not SingleTask, only the ordering is checked. The new date takes the
     * place of the field being set, and the other bound comes from the task.
     */
    private ValidationFault validate(final Task task, final BOField field, final DateTime date) {

        if (field == BOField.TASK_MINSTARTDATE) {
            if (this.validate(date, task.getMaxEndDate()) == false) {
                return new ValidationError(ValidationRule.INVALID_TASK_CONSTRAINTS);
            }
        } else if (field == BOField.TASK_MAXENDDATE) {
            if (this.validate(task.getMinStartDate(), date) == false) {
                return new ValidationError(ValidationRule.INVALID_TASK_CONSTRAINTS);
            }
        }
        return null;
    }

    /**
     * Ordering is checked first, so an inverted window reports INVALID_TASK_CONSTRAINTS rather
     * than the duration fault. Only after that is the window compared with the stored duration.
     */
    private ValidationFault validate(final SingleTask task, final BOField field, final DateTime date) {

        if (field == BOField.TASK_MINSTARTDATE) {
            if (!this.validate(date, task.getMaxEndDate())) {
                return new ValidationError(ValidationRule.INVALID_TASK_CONSTRAINTS);
            }
            if (!this.validate(date, task.getMaxEndDate(), task.getDuration())) {
                return new ValidationError(ValidationRule.DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS);
            }
        } else if (field == BOField.TASK_MAXENDDATE) {
            if (!this.validate(task.getMinStartDate(), date)) {
                return new ValidationError(ValidationRule.INVALID_TASK_CONSTRAINTS);
            }
            if (!this.validate(task.getMinStartDate(), date, task.getDuration())) {
                return new ValidationError(ValidationRule.DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS);
            }
        }
        return null;
    }

    /**
     * A new duration is checked only against the stored window. For example, a minimum start of
     * 09:00 and a maximum end of 17:00 accept 8h but reject 8h30.
     */
    private ValidationFault validate(final SingleTask task, final Duration duration) {

        if (!this.validate(task.getMinStartDate(), task.getMaxEndDate(), duration)) {
            return new ValidationError(ValidationRule.DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS);
        }
        return null;
    }

    /**
     * Start must be strictly before end. Equal instants leave an empty window and fail just as an
     * inverted pair does.
     */
    private boolean validate(final BaseDateTime start, final BaseDateTime end) {
        if (start != null && end != null) {
            if (start.isAfter(end)) {
                return false;
            } else if (start.equals(end)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fails only when the window is shorter than the duration, so a window of exactly equal length
     * passes.
     */
    private boolean validate(final BaseDateTime start, final BaseDateTime end, final Duration duration) {
        if (start != null && end != null && duration != null) {
            final Interval interval = new Interval(start, end);
            if (interval.toDuration().isShorterThan(duration)) {
                return false;
            }
        }
        return true;
    }

}
