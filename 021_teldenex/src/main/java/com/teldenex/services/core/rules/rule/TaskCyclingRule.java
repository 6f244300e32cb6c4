/*
 * Rejects placing a task under a new parent when any task under the moved task has a constraint
 * link to that parent. It listens both for a child being added and for a parent being set, and
 * reduces each to a parent/child pair. It then scans the tasks under the child for links in either
 * direction and emits one TASK_LINK_CYCLE error for each offending task. Attaching to the root
 * container is not checked.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.EventRule;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.rules.relation.RelationTarget;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.enums.RelationOperation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskCyclingRule extends EventRule {

    public TaskCyclingRule() {
        super(new RelationTarget(BORelation.TASK_CHILDREN, RelationOperation.ADD), new RelationTarget(BORelation.TASK_PARENT, RelationOperation.SETTER));
    }

    @Override
    public List<ValidationFault> validate(final Event event) {
        final RelationEvent re = (RelationEvent) event;
        Task parent;
        Task newChild;
        // The two relations describe the same link from opposite ends: for TASK_CHILDREN the
        // source is the parent, and for TASK_PARENT the source is the child.
        switch (re.getRelation()) {
            case TASK_CHILDREN:
                parent = (Task) re.getSource();
                newChild = (Task) re.getDest();
                break;
            case TASK_PARENT:
                parent = (Task) re.getDest();
                newChild = (Task) re.getSource();
                break;
            default:
                // Any other relation yields null, which stands for no faults rather than an empty
                // list.
                return null;
        }
        // The root container is skipped, so moving a task to the top level never produces a cycle
        // error.
        if (parent instanceof RootContainer) {
            return null;
        } else {

            final Set<Task> errorLinks = this.getErrorLinks(newChild, parent);
            if (errorLinks.isEmpty()) {
                return null;
            } else {
                // One identical error is added for each offending task, so the list size equals
                // the number of linked tasks found.
                final List<ValidationFault> faults = new ArrayList<ValidationFault>(errorLinks.size());
                for (final Task t : errorLinks) {
                    faults.add(new ValidationError(ValidationRule.TASK_LINK_CYCLE));
                }
                return faults;
            }
        }
    }

    // Tasks under the child that have a constraint link with the new parent.
    private Set<Task> getErrorLinks(final Task child, final Task parent) {
        // A set is used, so a task linked to the parent by several links, or in both directions,
        // is counted once.
        final Set<Task> links = new HashSet<Task>();
        for (final Task task : NodeUtils.getChildren(child, false, Task.class)) {
            // Incoming links whose source is the new parent.
            for (final TaskConstraintLink link : task.getDestLinks()) {
                if (link.getSourceTask().equals(parent)) {
                    links.add(task);
                }
            }
            // Outgoing links whose destination is the new parent.
            for (final TaskConstraintLink link : task.getSourceLinks()) {
                if (link.getDestTask().equals(parent)) {
                    links.add(task);
                }
            }
        }
        return links;
    }
}
