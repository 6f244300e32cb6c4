/*
 * Rejects a progress update when the accomplished duration would go beyond the task's planned
 * duration plus the progress delta. It runs when either the accomplished or the delta field is set
 * on a SingleTaskProgress. It pairs the incoming value with the other field already stored on the
 * object and returns the preconfigured fault when the check fails.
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

import org.joda.time.Duration;

public class TaskAchievementRule extends MonoEventRule {

    TaskAchievementRule() {
        // Both sides of the inequality are registered, so the check runs whichever value changes.
        super(ValidationRule.ACHIEVED_DURATION_EXCESS, new FieldTarget(BOField.SINGLETASK_PROGRESS_ACCOMPLISHED, FieldAction.SET), new FieldTarget(
                BOField.SINGLETASK_PROGRESS_DELTA, FieldAction.SET));
    }

    @Override
    public ValidationFault validateEvent(final Event event) {
        if (!(event instanceof FieldEvent)) {
            return null;
        }
        final FieldEvent fe = (FieldEvent) event;

        final SingleTaskProgress tp = (SingleTaskProgress) fe.getTarget();
        final Duration duration = (Duration) fe.getFieldValue();
        boolean ok = true;

        // A progress with no task has no planned duration to compare against, so it passes.
        if (tp.getTask() != null) {
            switch (fe.getField()) {
                case SINGLETASK_PROGRESS_ACCOMPLISHED:
                    // The new value is not yet on the object, so it takes the place of the stored
                    // accomplished value while the stored delta is kept.
                    ok = this.check(tp.getTask().getDuration(), tp.getDelta(), duration);
                    break;

                case SINGLETASK_PROGRESS_DELTA:
                    // Mirror case: the incoming value replaces the delta, and the stored
                    // accomplished value is used.
                    ok = this.check(tp.getTask().getDuration(), duration, tp.getAccomplished());
                    break;
                default:
                    break;
            }
        }

        if (!ok) {
            return fault;
        }
        return null;
    }

    private boolean check(final Duration taskDuration, final Duration delta, final Duration accomplished) {
        // Equality passes: a planned 8h plus a delta of 2h allows up to 10h accomplished, while
        // 10h01 fails.
        if (taskDuration.plus(delta).compareTo(accomplished) >= 0) {
            return true;
        }
        return false;
    }

}
