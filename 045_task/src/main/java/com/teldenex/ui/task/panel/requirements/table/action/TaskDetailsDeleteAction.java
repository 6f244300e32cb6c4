/*
 * Removes the current table selection by delegating to the controller's removeCurrentSelection,
 * and does nothing while no controller is set. A ModelException is printed to standard error and
 * shown in a dialog, but it is not written to the class logger.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;

public class TaskDetailsDeleteAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(TaskDetailsDeleteAction.class);

    public TaskDetailsDeleteAction() {
        super(TaskDetailsDic.TOOLBAR_DELETE_TOOLTIPTEXT);
        setIcon(TIcon.DELETE);
    }

    @Override
    public void run() {
        ITaskDetailsTableController ctrl = getController();
        if (ctrl != null) {
            try {
                ctrl.removeCurrentSelection();
            } catch (ModelException e) {
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
    }
}
