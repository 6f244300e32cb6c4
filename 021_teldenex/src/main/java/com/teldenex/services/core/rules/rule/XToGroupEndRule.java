/*
 * Blocks constraint links whose precedence type is START_TO_END or END_TO_END when their
 * destination task is a TaskContainer. The rule is checked from both sides. When the precedence
 * type is set, it is checked against the link's current destination. When the destination relation
 * is set, it is checked against the link's current precedence type.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.enums.TaskLink;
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

/**
 * L'attribut {@link com.teldenex.services.core.bo.task.TaskConstraintLink#precedenceType} d'une contrainte ne peut
 * prendre les valeurs
 * X_TO_END si la tâche de destination est une groupe (non terminale)
 * i.e.
 * {@link com.teldenex.commons.rules.ValidationRule#LINK_DEST_IS_GROUP}
 */
public class XToGroupEndRule extends MonoEventRule {

    public XToGroupEndRule() {
        super(ValidationRule.LINK_DEST_IS_GROUP, new FieldTarget(BOField.TASKCONSTRAINTLINK_PRECEDENCETYPE), new RelationTarget(BORelation.TASKCONSTRAINTLINK_DEST, RelationOperation.SETTER));
    }

    @Override
    public ValidationFault validateEvent(Event event) {

        if (event instanceof FieldEvent) {
            FieldEvent fe = (FieldEvent) event;
            // The new precedence type comes from the event, while the destination is read from the
            // link as it stands.
            return validate((TaskConstraintLink) fe.getTarget(), (TaskLink) fe.getFieldValue());
        }

        if (event instanceof RelationEvent) {
            RelationEvent re = (RelationEvent) event;
            // The new destination comes from the event rather than from the link, while the
            // precedence type is read from the link.
            return validate((TaskConstraintLink) re.getSource(), (Task) re.getDest());
        }

        return null;
    }

    private ValidationFault validate(TaskConstraintLink link, TaskLink precedenceType) {
        // A link without a precedence type has nothing to check yet.
        if (precedenceType == null) {
            return null;
        }

        // Only these two values are checked; any other value leaves the switch and passes. For
        // example, END_TO_END towards a container is faulted, but another precedence type towards
        // the same container is not.
        switch (precedenceType) {
            case START_TO_END:
            case END_TO_END:

                if (link.getDestTask() instanceof TaskContainer) {
                    return fault;
                }
        }

        return null;

    }

    private ValidationFault validate(TaskConstraintLink link, Task newDest) {
        if (link.getPrecedenceType() == null) {
            return null;
        }

        // Same two cases as the field check, applied to the incoming destination instead of the
        // stored one.
        switch (link.getPrecedenceType()) {
            case START_TO_END:
            case END_TO_END:

                if (newDest instanceof TaskContainer) {
                    return fault;
                }
        }

        return null;
    }
}
