/*
 * Menu action that, when run, takes the current selection from the handler's selection provider
 * and passes it to saveWorkload. It has the same shape as SaveDurationAction and differs only in
 * the handler method, its Messages label and the SAVE_WORKLOAD icon.
 */
package com.teldenex.ui.task.panel.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

public class SaveWorkloadAction extends Action {

    private static final Logger logger = Logger.getLogger(SaveWorkloadAction.class);
    
    private final ITasksActionsHandler handler;

    public SaveWorkloadAction(final ITasksActionsHandler handler) {
        super(Messages.SaveWorkloadAction_0);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.SAVE_WORKLOAD.imageDescriptor();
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

        // The provider is looked up on every run. If it or the handler is null, an error is logged
        // and saveWorkload is not called.
        final ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.saveWorkload(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
