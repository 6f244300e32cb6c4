/*
 * Creates a compatible resource for the current table selection by delegating to the controller's
 * createCompatibleResourceOfCurrentSelection. Without an injected controller, run() does nothing.
 * A ModelException is logged and shown to the user in a dialog.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;

/**
 * This action creates a resource and automatically places it near the current
 * selection if current selection is a compatible resource.
 * 
 */
public class TaskDetailsCreateResourceAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(TaskDetailsCreateResourceAction.class);

    public TaskDetailsCreateResourceAction() {
        super(TaskDetailsDic.CREATE_COMPATIBLE_RESOURCE);
        logger.info("creates a TaskDetailsCreateResourceAction");
        setIcon(TIcon.RESOURCE_ADD_PNG);
    }

    /**
     * @see Action#run()
     */
    @Override
    public void run() {
        ITaskDetailsTableController ctrl = getController();
        if (ctrl != null) {
            // The controller decides where the new resource is placed. TaskDetailsActionFactory
            // enables this action only when edition is allowed, the role is not a RoleResource,
            // and resource creation is permitted.
            try {
                ctrl.createCompatibleResourceOfCurrentSelection();
            } catch (ModelException e) {
                logger.error("model exception error", e);
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
    }
}
