/*
 * Reloads the requirements table through the controller's reload method when run, and does nothing
 * if no controller is set. No checked exception can arise here, so there is no error dialog, and
 * TaskDetailsActionFactory never changes this action's enabled state.
 */
package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.apache.log4j.Logger;

public class TaskDetailsRefreshAction extends TaskDetailsAction {
    static private final Logger logger = Logger.getLogger(TaskDetailsRefreshAction.class);

    public TaskDetailsRefreshAction() {
        super(TaskDetailsDic.TOOLBAR_REFRESH_TOOLTIPTEXT);
        logger.info("creates a TaskDetailsRefreshAction");
        setIcon(TIcon.REFRESH_PNG);
    }

    @Override
    public void run() {
        ITaskDetailsTableController controller = getController();
        if (controller != null) {
            controller.reload();
        }
    }
}
