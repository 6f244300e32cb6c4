/*
 * Menu action that calls the handler's reloadDefaults when run. Unlike the other actions here, it
 * reads no selection and passes no arguments. Construction logs an info message, sets the
 * ACTION_RELOADDEFAULTS label and loads the REFRESH_PNG icon.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.manager.res.TasksResources;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class ReloadDefaultAction extends Action {

    private static final Logger logger = Logger.getLogger(ReloadDefaultAction.class);
    
    private final ITasksActionsHandler handler;

    public ReloadDefaultAction(final ITasksActionsHandler handler) {
        super(TasksResources.ACTION_RELOADDEFAULTS);
        logger.info("creates a ReloadDefaultAction");
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.REFRESH_PNG.imageDescriptor();
        } catch (IOException e) {
            imageDesc = null;
            ExceptionHandler.showDialog(e, e.getMessage());
        }
        super.setImageDescriptor(imageDesc);

        this.handler = handler;
    
    }

    @Override
    public void run() {
        handler.reloadDefaults();
    }

}
