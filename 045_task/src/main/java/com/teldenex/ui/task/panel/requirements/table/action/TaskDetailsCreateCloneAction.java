/*
 * Copies the current table selection when run, by delegating to the controller's
 * createCloneOfCurrentSelection. The action does nothing until a controller has been injected
 * through setController. A ModelException from the copy is logged and shown to the user in a
 * dialog.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;

/**
 * This action places a clone of the current selection in the
 * TaskDetails Panel.
 * 
 */
public class TaskDetailsCreateCloneAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(TaskDetailsCreateCloneAction.class);

    /**
     * Constructor
     */
    public TaskDetailsCreateCloneAction() {
        super(TaskDetailsDic.TOOLBAR_CLONE_TOOLTIPTEXT);
        logger.info("creates a TaskDetailsCreateCloneAction");
        setIcon(TIcon.CLONE_PNG);
    }

    /**
     * @see Action#run()
     */
    @Override
    public void run() {
        ITaskDetailsTableController ctrl = getController();
        if (ctrl != null) {
            // The controller decides what the selection is and how it is copied; this action only
            // starts the copy and reports failures.
            try {
                ctrl.createCloneOfCurrentSelection();
            } catch (ModelException e) {
                logger.error("model exception error", e);
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
    }
}
