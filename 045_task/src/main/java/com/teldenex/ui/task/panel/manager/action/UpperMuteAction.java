/*
 * Menu action that, when run, passes the current selection from the handler's selection provider
 * to upperMute. Unlike its sibling actions, its label is a literal string rather than a resource
 * lookup, and its icon is UP_PNG.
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

public class UpperMuteAction extends Action {

    private static final Logger logger = Logger.getLogger(UpperMuteAction.class);
    
    private final ITasksActionsHandler handler;

    public UpperMuteAction(final ITasksActionsHandler handler) {
        super("Upper mute");
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.UP_PNG.imageDescriptor();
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
        // A null handler or a null provider makes run log an error and skip the upperMute call.
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        final ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.upperMute(provider.getSelection());
        } else {
            logger.error("provider == null");
        }
    }

}
