/*
 * Menu action that, when run, reads the selection from the handler's selection provider and passes
 * it to saveDuration. Its label is Messages.SaveDurationAction_0 and its icon SAVE_DURATION, and
 * it keeps no state beyond the handler given at construction.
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

public class SaveDurationAction extends Action {

    private static final Logger logger = Logger.getLogger(SaveDurationAction.class);
    
    private final ITasksActionsHandler handler;

    public SaveDurationAction(final ITasksActionsHandler handler) {
        super(Messages.SaveDurationAction_0);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.SAVE_DURATION.imageDescriptor();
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

        // The selection is fetched when the action runs, not cached, so it follows whatever is
        // selected when the user triggers it. A missing provider is only logged.
        final ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.saveDuration(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
