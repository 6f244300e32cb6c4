/*
 * Rejects a constraint link of type START_TO_START or START_TO_END whose source task is a
 * TaskContainer, yielding LINK_SOURCE_IS_GROUP. It listens to a set of the link's precedence type
 * and to a setter on the link's source relation. Each event goes to a validate overload that pairs
 * the new value with the part of the link that is not changing.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.rules.relation.RelationTarget;
import com.teldenex.services.persistence.enums.RelationOperation;

public class GroupStartToXRule extends MonoEventRule {

	public GroupStartToXRule() {
		super(new FieldTarget(BOField.TASKCONSTRAINTLINK_PRECEDENCETYPE), new RelationTarget(BORelation.TASKCONSTRAINTLINK_SOURCE,
				RelationOperation.SETTER));
	}

	@Override
	public ValidationFault validateEvent(Event event) {

		if (event instanceof FieldEvent) {
			FieldEvent fe = (FieldEvent) event;
			// The field value is the new precedence type; the source task is read from the link as
			// it stands.
			return validate((TaskConstraintLink) fe.getTarget(), (TaskLink) fe.getFieldValue());
		}

		if (event instanceof RelationEvent) {
			RelationEvent re = (RelationEvent) event;
			// The dest object is the new source task; the precedence type is read from the link.
			return validate((TaskConstraintLink) re.getSource(), (Task) re.getDest());
		}

		return null;
	}

	private ValidationFault validate(TaskConstraintLink link, TaskLink precedenceType) {
		if (precedenceType == null) {
			return null;
		}
		switch (precedenceType) {
		case START_TO_START:
		case START_TO_END:
			// Other precedence types fall to default and yield no fault, as does a source that is
			// not a group.
			if (link.getSourceTask() instanceof TaskContainer) {
				return new ValidationError(ValidationRule.LINK_SOURCE_IS_GROUP);
			}
		default:
			return null;
		}
	}

	private ValidationFault validate(TaskConstraintLink link, Task newSource) {
		if (link.getPrecedenceType() == null) {
			return null;
		}
		switch (link.getPrecedenceType()) {
		case START_TO_START:
		case START_TO_END:
			if (newSource instanceof TaskContainer) {
				return new ValidationError(ValidationRule.LINK_SOURCE_IS_GROUP);
			}
		}
		return null;
	}
}
