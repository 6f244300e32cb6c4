/*
 * On a set of a single task's progress duration, rejects any positive duration with
 * RECURRENT_TASK_PROGRESSION, but only when the target is a RecurrentTask.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

import org.joda.time.Duration;

public class RecurrentTaskProgressRule extends MonoEventRule {

	RecurrentTaskProgressRule() {
		super(ValidationRule.RECURRENT_TASK_PROGRESSION, new FieldTarget(BOField.SINGLETASK_PROGRESSDURATION, FieldAction.SET));

	}

	@Override
	public ValidationFault validateEvent(Event event) {
		FieldEvent fe = (FieldEvent) event;
		if (!(fe.getTarget() instanceof RecurrentTask)) {
			return null;
		}
		Duration d = (Duration) fe.getFieldValue();
		// Zero or negative millis pass, e.g. a duration of 0 yields no fault while 1 millisecond
		// faults; non-recurrent targets were already skipped above.
		if (d.getMillis() > 0L) {
			return fault;
		}
		return null;
	}
}
