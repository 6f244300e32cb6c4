/*
 * Menu action that, when run, gives the current selection from the handler's selection provider to
 * unLinkTasks. Construction sets the ACTION_UNLINK label and the UNLINK icon, and keeps the
 * handler for use in run.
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

public class UnlinkTasksAction extends Action {

    private static final Logger logger = Logger.getLogger(UnlinkTasksAction.class);
    
    private final ITasksActionsHandler handler;

    public UnlinkTasksAction(final ITasksActionsHandler handler) {
        super(TasksResources.ACTION_UNLINK);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.UNLINK.imageDescriptor();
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
        // Without a handler there is no provider to ask, so run logs an error and returns.
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        // The selection is read at run time, so it reflects the current viewer state. A null
        // provider is logged and the unlink call is skipped.
        ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.unLinkTasks(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
