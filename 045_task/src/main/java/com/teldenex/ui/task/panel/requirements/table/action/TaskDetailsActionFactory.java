/*
 * Builds the four toolbar actions of the requirements table, gives them a common controller, and
 * enables or disables them from the current selection and the user's rights. The constructor
 * creates the create-resource, clone, delete and refresh actions and registers them in a list.
 * setController pushes the controller to every listed action and then calls refreshActions, which
 * reads the selected requirement and asks RightsManager what is permitted. dispose empties the
 * list and drops the action references, after which the action getters return null.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is in charge of creating and keeping all corresponding actions to
 * the TaskDetails Panel.
 * 
 */
public class TaskDetailsActionFactory implements ITaskDetailsActionFactory {
    static private final Logger logger = Logger.getLogger(TaskDetailsActionFactory.class);

    private final List<TaskDetailsAction> actions;

    private TaskDetailsAction createResourceAction;
    private TaskDetailsAction cloneAction;
    private TaskDetailsAction deleteAction;

    private TaskDetailsAction refreshAction;

    private ITaskDetailsTableController controller;

    private List<TaskDetailsAction> getActions() {
        return actions;
    }

    /**
     * Null actions are logged and skipped, and an action already in the list is not added again,
     * so each one receives the controller once in setController.
     */
    private void addAction(TaskDetailsAction action) {
        if (action != null) {
            final List<TaskDetailsAction> actions = getActions();
            if (actions != null && !actions.contains(action)) {
                actions.add(action);
            }
        } else {
            logger.error("action == null");
        }
    }

    /**
     * Constructs a new object
     */
    public TaskDetailsActionFactory() {
        logger.info("creates a TaskDetailsActionFactory");
        actions = new ArrayList<TaskDetailsAction>();
        createResourceAction = new TaskDetailsCreateResourceAction();
        cloneAction = new TaskDetailsCreateCloneAction();
        deleteAction = new TaskDetailsDeleteAction();
        refreshAction = new TaskDetailsRefreshAction();
        addAction(createResourceAction);
        addAction(cloneAction);
        addAction(deleteAction);
        addAction(refreshAction);
    }

    /**
     * Constructor
     * 
     * @param controller
     *            the controller in charge of managing 'this' action factory
     */
    public TaskDetailsActionFactory(ITaskDetailsTableController controller) {
        // Delegates to the no-argument constructor first, so the actions exist before
        // setController hands out the controller and refreshes their state.
        this();
        setController(controller);
    }

    /**
     * Refreshes the whole TaskDetails action panel.
     */
    @Override
    public void refreshActions() {
        // With no controller nothing changes, and the actions keep whatever enabled state they
        // had.
        final ITaskDetailsTableController ctrl = getController();
        if (ctrl != null) {
            boolean cloneActionAllowed = false;
            boolean createSkillAllowed = false;
            boolean deleteSkillAllowed = false;
            AbstractRequirement currentRequirement = ctrl.getCurrentSelectedRequirement();
            // A missing or deleted requirement leaves all three flags false, so create-resource,
            // clone and delete all end up disabled.
            if (currentRequirement != null && !currentRequirement.isDeleted()) {
                // edition actions
                cloneActionAllowed = RightsManager.isEditionActionsAllowed(currentRequirement);
                // These values are provisional: clone and delete are always set again below from
                // the combined flags.
                getCloneAction().setEnabled(cloneActionAllowed);
                getDeleteAction().setEnabled(cloneActionAllowed);
                // role allowed actions
                final Role role = currentRequirement.getRole();
                // From here on cloneActionAllowed also means the role is not a RoleResource.
                // Example: edition is allowed and the role is a plain Role with create-skill
                // allowed and delete-skill denied; this gives clone enabled, delete disabled, and
                // create-resource enabled if resource creation is allowed. With no role or a
                // deleted role, both skill flags stay false, so clone and delete are disabled
                // while create-resource depends only on edition rights and resource creation.
                if (role != null && !role.isDeleted() && cloneActionAllowed) {
                    cloneActionAllowed = !(role instanceof RoleResource);
                    createSkillAllowed = RightsManager.isCreateSkillAllowed(role);
                    deleteSkillAllowed = RightsManager.isDeleteSkillAllowed(role);
                }
            }
            // creating resource
            getCreateResourceAction().setEnabled(cloneActionAllowed && RightsManager.isCreateResourceAllowed());
            // The refresh action's enabled state is not adjusted by this method.
            getCloneAction().setEnabled(cloneActionAllowed && createSkillAllowed);
            getDeleteAction().setEnabled(cloneActionAllowed && deleteSkillAllowed);
        }
    }

    /**
     * @see ITaskDetailsActionFactory#setController(ITaskDetailsTableController)
     */
    @Override
    public void setController(ITaskDetailsTableController controller) {
        // The field is stored first because refreshActions reads it back through getController.
        this.controller = controller;

        final List<TaskDetailsAction> actions = getActions();
        if (actions != null) {
            for (TaskDetailsAction action : actions) {
                if (action != null) {
                    action.setController(controller);
                }
            }

            refreshActions();
        }
    }

    /**
     * @see ITaskDetailsActionFactory#getController()
     */
    @Override
    public ITaskDetailsTableController getController() {
        return controller;
    }

    /**
     * @see ITaskDetailsActionFactory#getCloneAction()
     */
    @Override
    public Action getCloneAction() {
        return cloneAction;
    }

    /**
     * @see ITaskDetailsActionFactory#getDeleteAction()
     */
    @Override
    public Action getDeleteAction() {
        return deleteAction;
    }

    /**
     * @see ITaskDetailsActionFactory#getRefreshAction()
     */
    @Override
    public Action getRefreshAction() {
        return refreshAction;
    }

    /**
     * @see ITaskDetailsActionFactory#getCreateResourceAction()
     */
    @Override
    public Action getCreateResourceAction() {
        return createResourceAction;
    }

    /**
     * @see ITaskDetailsActionFactory#dispose()
     */
    @Override
    public void dispose() {
        // Only the list and the action references are cleared; the controller field is kept.
        actions.clear();
        createResourceAction = null;
        cloneAction = null;
        deleteAction = null;
        refreshAction = null;
    }
}
