/*
 * Menu action that, on run, hands the current selection from the handler's selection provider to
 * setResourceStability with the flag true. It mirrors ResourceNoStabilityAction, which passes
 * false, and takes its label from Messages and its icon from STABILITY_RESOURCE_MENU.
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

public class ResourceStabilityAction extends Action {

    private static final Logger logger = Logger.getLogger(ResourceStabilityAction.class);
    
    private final ITasksActionsHandler handler;

    public ResourceStabilityAction(final ITasksActionsHandler handler) {
        super(Messages.ResourceStabilityAction_stability_for_resource);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.STABILITY_RESOURCE_MENU.imageDescriptor();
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
        // A null handler and a null provider both end run with a logged error and no call to the
        // handler.
        if (handler == null) {
            logger.error("handler == null");
            return;
        }

        final ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.setResourceStability(provider.getSelection(), true);
        } else {
            logger.error("provider == null");
        }
    }

}
