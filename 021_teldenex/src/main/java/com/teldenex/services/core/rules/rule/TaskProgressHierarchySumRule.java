/*
 * Checks that a cost or income amount set on a task progress entry is not below the sum the
 * session inherits for the same task, amount and user. Only the six period and total amount fields
 * registered in the constructor trigger the check, and a missing value or a missing inherited sum
 * lets the change pass.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;
import com.teldenex.services.core.util.Valuable;

public class TaskProgressHierarchySumRule extends MonoEventRule {

	TaskProgressHierarchySumRule() {
		super(ValidationRule.TASK_PROGRESS_HIERARCHY_SUM,
				new FieldTarget(BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, FieldAction.SET),
				new FieldTarget(BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, FieldAction.SET),
				new FieldTarget(BOField.TASK_PROGRESS_PERIODREALCOST, FieldAction.SET),
				new FieldTarget(BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, FieldAction.SET),
				new FieldTarget(BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, FieldAction.SET),
				new FieldTarget(BOField.TASK_PROGRESS_PERIODREALINCOME, FieldAction.SET)
		);
	}

	@Override
	public ValidationFault validateEvent(Event event) {
		if (!(event instanceof FieldEvent)) {
			return null;
		}
		FieldEvent fe = (FieldEvent) event;
		TaskProgress tp = (TaskProgress) fe.getTarget();
		// Maps the changed field to the accessor used to sum that same amount over the hierarchy.
		Valuable<TaskProgress> valuable = TaskProgress.getValuable(fe.getField());
		Long value = (Long) fe.getFieldValue();

		if (value == null) {
			return null;
		}

		Long min = tp.getSession().getInheritedSum(tp.getTask(), valuable, tp.getUser());
		if (min == null) {
			return null;
		}
		// Equal amounts pass: an inherited sum of 500 rejects a value of 400 but accepts 500.
		if (min > value) {
			return fault;
		}
		return null;
	}
}
