/*
 * Triggering this action forwards the handler's current selection to outdentTask, and the handler
 * decides what outdenting does. Construction sets the ACTION_OUTDENT label and the OUTDENT icon
 * and stores the handler without checking it.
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

/**
 * Action to outdent the selected tasks.
 */
public class OutdentAction extends Action {

    private static final Logger logger = Logger.getLogger(OutdentAction.class);

    private final ITasksActionsHandler handler;
    
    public OutdentAction(final ITasksActionsHandler handler) {
        super(TasksResources.ACTION_OUTDENT);

        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.OUTDENT.imageDescriptor();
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
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        // The selection is read only when the action runs, so it matches the viewer at that
        // moment. A null handler or a null provider logs an error and forwards nothing.
        ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.outdentTask(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }
    
}
