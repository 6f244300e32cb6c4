/*
 * Keeps a progress record's start date strictly before its end date. Setting either date pairs the
 * new value with the other date already stored on the SingleTaskProgress. When the pair is out of
 * order, it returns the configured TASK_PROGRESS_DATES_COHERENCE fault. Non-field events pass, and
 * so do progress records without a task.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import org.joda.time.DateMidnight;
import org.joda.time.base.BaseDateTime;

public class TaskProgressDatesRule extends MonoEventRule {

    TaskProgressDatesRule() {
        super(ValidationRule.TASK_PROGRESS_DATES_COHERENCE, new FieldTarget(BOField.SINGLETASK_PROGRESS_STARTDATE, FieldAction.SET), new FieldTarget(
                BOField.SINGLETASK_PROGRESS_ENDDATE, FieldAction.SET));
    }

    @Override
    public ValidationFault validateEvent(final Event event) {
        if (!(event instanceof FieldEvent)) {
            return null;
        }
        final FieldEvent fe = (FieldEvent) event;

        final SingleTaskProgress tp = (SingleTaskProgress) fe.getTarget();
        final DateMidnight date = (DateMidnight) fe.getFieldValue();
        boolean ok = true;

        // Progress records that are not attached to a task are not checked at all.
        if (tp.getTask() != null) {
            switch (fe.getField()) {
                case SINGLETASK_PROGRESS_STARTDATE:
                    // The new start is compared with the stored end, since the incoming value is
                    // not yet on the object.
                    ok = this.check(date, tp.getEndDate());
                    break;

                case SINGLETASK_PROGRESS_ENDDATE:
                    ok = this.check(tp.getStartDate(), date);
                    break;

                default:
                    ok = true;
            }
        }

        if (!ok) {
            return fault;
        }
        return null;

    }

    private boolean check(final BaseDateTime start, final BaseDateTime end) {
        // A missing bound cannot conflict, so a partly filled progress passes.
        if (start == null || end == null) {
            return true;
        }
        // The check is strict, so a start and end on the same day are rejected: both are midnight
        // of that date, and isBefore is false for equal instants.
        return start.isBefore(end);
    }

}
