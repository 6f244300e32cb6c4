/*
 * Menu action that, when run, reads the current selection from the handler's selection provider
 * and passes it unchanged to muteToTaskGroup. The provider is asked at run time rather than at
 * construction, so each trigger acts on the selection of that moment.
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

public class MuteToTaskGroupAction extends Action {

    private static final Logger logger = Logger.getLogger(MuteToTaskGroupAction.class);
    
    private final ITasksActionsHandler handler;

    public MuteToTaskGroupAction(final ITasksActionsHandler handler) {
        super(TasksResources.ACTION_MUTE_TO_TASK_GROUP);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.TASK_GROUP_PNG.imageDescriptor();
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
        // A null handler stops run before the provider is queried, and a null provider is only
        // logged.
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.muteToTaskGroup(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
