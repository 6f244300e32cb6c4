package com.teldenex.services.core.command.task;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.command.CommandAction;
import com.teldenex.biz.command.CommandResult;
import com.teldenex.biz.command.CommandResultImpl;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.command.CommandActionImpl;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Commande que l'on applique lorsque que l'on ajoute un enfant à un autre.
 */
public class AddChildrenToParentTaskCommand extends AbstractCommand {
    // La tache sur laquelle on ajoute les enfants.
    private final TaskContainer container;
    // Les enfants.
    private final List<Task> children;
    // Position at which to insert
    private final int index;

    /**
     * Constructeur.
     * @param container the new parent task.
     * @param children the children to add.
     */
    public AddChildrenToParentTaskCommand(final TaskContainer container, final List<Task> children) {
        // With no position given, the children are inserted at the front of the container.
        this(container, children, 0);
    }

    /**
     * Constructor.
     * @param container the new parent task.
     * @param children the children to add.
     * @param pos to reach at insertion time.
     */
    public AddChildrenToParentTaskCommand(final TaskContainer container, final List<Task> children, final int pos) {
        super();
        this.container = container;
        this.children = children;
        this.index = pos;
    }

    /**
     * Constructor.
     * @param container the new parent task.
     * @param children the children to add.
     */
    public AddChildrenToParentTaskCommand(final TaskContainer container, final Task... children) {
        // The varargs array becomes a fixed-size list, and insertion starts at position 0.
        this(container, Arrays.asList(children), 0);
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return Messages.getString("addchildrentoparenttaskcommand.name"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public void assertValidity() throws ValidationException {
        // Each child is validated as its own ADD event on TASK_CHILDREN. The first rejected child
        // throws, and no later child is checked.
        for (Task child : children) {
            RelationEvent addEvent = new RelationEvent(BORelation.TASK_CHILDREN, RelationOperation.ADD, container, child);
            RulesEngine.getInstance().validate(addEvent);
        }
    }

    @Override
    protected void assertValidityIfForced() throws ValidationException {
        // In forced mode only the tree rule is checked: every child must be allowed under the
        // container.
        for (Task child : children) {
            if (!NodeUtils.isChildAllowed(container, child)) {
                throw new ValidationException("");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void updateModel() {
        Map<String, List<CommandAction>> actions = new HashMap<String, List<CommandAction>>();
        // Check the date constraints.
        Set<Task> tasks = null;
        // Both limits are computed once, before anything is changed, from the container and the
        // children it holds at that point.
        DateTime startLimit = getStartLimit(container);
        DateTime endLimit = getEndLimit(container);
        List<CommandAction> cactions = new LinkedList<CommandAction>();
        for (Task task : children) {
            tasks = NodeUtils.getChildren(task, false, Task.class);
            for (Task child : tasks) {
                // Recurrent tasks are left out of the date checks, so their constraints are never
                // cleared here.
                if (!(child instanceof RecurrentTask)) {
                    // A "not start before" date later than the container's end limit cannot be met
                    // inside it. The date is cleared and an action is recorded.
                    if (child.getEarliestStartDate() != null && child.getEarliestStartDate().isAfter(endLimit)) {
                        try {
                            child.setEarliestStartDate(null);
                            cactions.add(createCommandAction(child, DateConstraint.NOT_START_BEFORE));
                        } catch (ValidationException e) {

                        } catch (CoreException e) {

                        }
                    }
                    // This is the mirror case: a "not end after" date earlier than the container's
                    // start limit is cleared and reported.
                    if (child.getLatestEndDate() != null && child.getLatestEndDate().isBefore(startLimit)) {
                        try {
                            child.setLatestEndDate(null);
                            cactions.add(createCommandAction(child, DateConstraint.NOT_END_AFTER));
                        } catch (ValidationException e) {

                        } catch (CoreException e) {

                        }
                    }
                }
            }
        }
        // A group is added only when it has entries, so the result never holds an empty action
        // list.
        if (!cactions.isEmpty()) {
            actions.put(Messages.getString("addchildrentoparenttaskcommand.action.deletion"), cactions); //$NON-NLS-1$
        }
        // Check the links.
        cactions = new LinkedList<CommandAction>();
        for (Task task : children) {
            tasks = NodeUtils.getChildren(task, false, Task.class);
            for (Task child : tasks) {
                // Links to tasks on the container's path are deleted. The action is built before
                // deletion, while the link's tasks can still be read.
                Set<TaskConstraintLink> links = getErrorLinks(child, container);
                for (TaskConstraintLink link : links) {
                    CommandAction linkAction = createCommandAction(link);
                    try {
                        Deleter.delete(link);
                        cactions.add(linkAction);
                    } catch (CoreException e) {
                    }
                }
            }
        }
        if (!cactions.isEmpty()) {
            actions.put(Messages.getString("addchildrentoparenttaskcommand.action.link.name"), cactions); //$NON-NLS-1$
        }
        // Entries are merged into the inherited map, so actions already in it under other keys are
        // kept.
        this.actions.putAll(actions);
    }

    /**
     * {@inheritDoc}
     */
    public CommandResult executeCommand() throws ValidationException {
        int ndx = 0;
        try {
            for (int i = 0; i < children.size(); i++) {
                Task child = children.get(i);
                // The child is detached from its previous parent first, so it is never listed under
                // two parents.
                if (child.getParent() != null) {
                    // Move the model object if the task has another parent.
                    child.getParent().removeChild(child);
                    child.setParent(null);
                }
                // Each child goes at index + i, clamped to the current child count so a position past
                // the end appends. Example: index 5, empty container, 2 children: min(0,5)=0, then
                // min(1,6)=1.
                ndx = Math.min(container.getChildren().size(), index + i);
                container.addChildAt(child, ndx);
            }
        } catch (CoreException e) {
            throw new CoreRuntimeException(e);
        }
        // The result carries the actions collected in this.actions.
        CommandResultImpl res = new CommandResultImpl(actions);
        return res;
    }

    /**
     * Retourne la liste des liens que la tache fille avait avec une
     * tache du chemin menant à la tache container
     * @param child the child.
     * @param container the container.
     * @return the links
     */
    private Set<TaskConstraintLink> getErrorLinks(final Task child, final Task container) {
        // A set, so a link matched in both loops is listed only once.
        Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
        // Incoming and outgoing links are both kept when their other end is on the path returned
        // for the container.
        List<Task> tasks = NodeUtils.getPath(container);
        for (TaskConstraintLink link : child.getDestLinks()) {
            if (tasks.contains(link.getSourceTask())) {
                links.add(link);
            }
        }
        for (TaskConstraintLink link : child.getSourceLinks()) {
            if (tasks.contains(link.getDestTask())) {
                links.add(link);
            }
        }
        return links;
    }

    /**
     * {@inheritDoc}
     */
    protected void revert() {
        List<Task> children = container.getChildren();
        for (Task child : this.children) {
            children.contains(child);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getFailureMessage() {
        return Messages.getString("addchildrentoparenttaskcommand.failure"); //$NON-NLS-1$
    }

    /**
     * Récupère la date de fin la plus grande entre celle de la tache et celle de ses enfants.
     * @param task la tache.
     * @return the date.
     */
    private DateTime getEndLimit(final Task task) {
        DateTime limit = task.getMaxEndDate();
        Set<Task> tasks = NodeUtils.getChildren(task, false, Task.class);
        for (Task child : tasks) {
            // The running value is the later of the container's max end date and each child's
            // latest end date. Example: container 10th, children 8th and 12th gives 12th.
            limit = ToolKit.max(limit, child.getLatestEndDate());
        }
        return limit;
    }

    /**
     * Récupère la date de début la plus petite entre celle de la tache et celle de ses enfants.
     * @param task the task.
     * @return the date.
     */
    private DateTime getStartLimit(final Task task) {
        DateTime limit = task.getMinStartDate();
        Set<Task> tasks = NodeUtils.getChildren(task, false, Task.class);
        for (Task child : tasks) {
            // The running value is the earlier of the container's min start date and each child's
            // earliest start date.
            limit = ToolKit.min(limit, child.getEarliestStartDate());
        }
        return limit;
    }

    /**
     * Crée une action à partir d'une contrainte.
     * @param task the task.
     * @param type the type.
     * @return the info.
     */
    private CommandAction createCommandAction(final Task task, final DateConstraint type) {
        String message = null;
        String cause = null;
        switch (type) {
            case NOT_START_BEFORE:
                message = String.format(Messages.getString("addchildrentoparenttaskcommand.action.start.name"), task.getName()); //$NON-NLS-1$
                cause = Messages.getString("addchildrentoparenttaskcommand.action.start.cause"); //$NON-NLS-1$
                break;
            case NOT_END_AFTER:
                message = String.format(Messages.getString("addchildrentoparenttaskcommand.action.end.name"), task.getName()); //$NON-NLS-1$
                cause = Messages.getString("addchildrentoparenttaskcommand.action.end.cause"); //$NON-NLS-1$
                break;
            default:
                // Any other constraint type gives an action with an empty message and cause.
                message = "";
                cause = "";
                break;
        }
        return new CommandActionImpl(message, cause, task.getId());
    }

    /**
     * Crée une action a partir d'un lien.
     * @param link the constraint link.
     * @return the info.
     */
    private CommandAction createCommandAction(final TaskConstraintLink link) {
        String message = String.format(Messages.getString("addchildrentoparenttaskcommand.action.link.message"), link.getSourceTask().getName(), link.getDestTask().getName()); //$NON-NLS-1$
        String cause = Messages.getString("addchildrentoparenttaskcommand.action.link.cause"); //$NON-NLS-1$
        return new CommandActionImpl(message, cause, link.getId());
    }
}
