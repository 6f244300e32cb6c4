/*
 * On a set of a recurrent task's period, yields RECURRENT_TASK_PERIOD when the task's earliest
 * start date lies before its context's achievement date.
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

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class RecurrentTaskPeriodRule extends MonoEventRule {

	RecurrentTaskPeriodRule() {
		super(ValidationRule.RECURRENT_TASK_PERIOD, new FieldTarget(BOField.RECURRENTTASK_PERIOD, FieldAction.SET));

	}

	@Override
	public ValidationFault validateEvent(Event event) {
		FieldEvent fe = (FieldEvent) event;
		if (!(fe.getTarget() instanceof RecurrentTask)) {
			return null;
		}
		RecurrentTask task = (RecurrentTask) fe.getTarget();
		// Other model objects, a missing context, a missing achievement date or a missing earliest
		// start date all yield no fault; the new period value itself is never read.
		DateMidnight date = task.getContext() != null ? task.getContext().getAchievementDate() : null;
		if (date == null) {
			return null;
		}
		DateTime cd = task.getEarliestStartDate();
		if (cd != null) {
			if (cd.isBefore(date)) {
				return fault;
			}
		}
		return null;
	}
}
