/*
 * Rejects a new planned duration for a single task when its valid progress has already
 * accomplished more than that duration plus the progress delta. It is the duration-side
 * counterpart of the achievement check and reports the same ACHIEVED_DURATION_EXCESS fault.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import org.joda.time.Duration;

public class TaskDurationRule extends MonoEventRule {

    TaskDurationRule() {
        super(ValidationRule.ACHIEVED_DURATION_EXCESS, new FieldTarget(BOField.SINGLETASK_DURATION, FieldAction.SET));
    }

    @Override
    public ValidationFault validateEvent(final Event event) {
        if (!(event instanceof FieldEvent)) {
            return null;
        }
        final FieldEvent fe = (FieldEvent) event;

        final SingleTask st = (SingleTask) fe.getTarget();
        final Duration duration = (Duration) fe.getFieldValue();
        // Without a valid progress there is nothing accomplished to compare, so any duration
        // passes.
        final SingleTaskProgress progress = st.getValidProgress();
        if (progress != null) {
            final Duration achieved = progress.getAccomplished();
            final Duration total = duration.plus(progress.getDelta());
            // Only strictly longer fails. A duration of 6h with a delta of 1h accepts 7h
            // accomplished and rejects 7h15.
            if (achieved.isLongerThan(total)) {
                return fault;
            }
        }
        return null;
    }

}
