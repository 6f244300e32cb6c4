/*
 * Menu action that, when run, takes the current selection from the handler's selection provider
 * and hands it unchanged to the handler's muteToTask. The constructor only sets the label, the
 * TASK icon and the handler, and run delegates all the work.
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
import org.eclipse.jface.viewers.ISelectionProvider;

public class MuteToTaskAction extends Action {

    private static final Logger logger = Logger.getLogger(MuteToTaskAction.class);
    
    private final ITasksActionsHandler handler;

    public MuteToTaskAction(final ITasksActionsHandler handler) {
        super(TasksResources.ACTION_MUTE_TO_TASK);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.TASK.imageDescriptor();
        } catch (IOException e) {
            imageDesc = null;
            logger.error("io exception", e);
            ExceptionHandler.showDialog(e, e.getMessage());
        }
        super.setImageDescriptor(imageDesc);

        this.handler = handler;
    
    }

    @Override
    public void run() {
        // With no handler or no provider, run logs an error and returns, so the selection is never
        // read.
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.muteToTask(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
