/*
 * Registers for sets of the task's maximum end date, but validateEvent returns null for every
 * event, so the engine always gets an empty list from it.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldTarget;

public class RecurrentTaskLatestEndDateRule extends MonoEventRule {

	RecurrentTaskLatestEndDateRule() {
		super(new FieldTarget(BOField.TASK_MAXENDDATE, FieldAction.SET));

	}

	@Override
	public ValidationFault validateEvent(Event event) {
		return null;
	}
}
