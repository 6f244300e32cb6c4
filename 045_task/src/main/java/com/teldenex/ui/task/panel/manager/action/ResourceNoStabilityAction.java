/*
 * Menu action that, when run, passes the handler's current selection to setResourceStability with
 * false. ResourceStabilityAction makes the same call with true, so the two differ only in that
 * flag, their Messages label and their icon.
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

public class ResourceNoStabilityAction extends Action {

    private static final Logger logger = Logger.getLogger(ResourceNoStabilityAction.class);
    
    private final ITasksActionsHandler handler;

    public ResourceNoStabilityAction(final ITasksActionsHandler handler) {
        super(Messages.ResourceNoStabilityAction_no_stability_for_resource);
        ImageDescriptor imageDesc;
        try {
            imageDesc = TIcon.NO_STABILITY_RESOURCE_MENU.imageDescriptor();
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

        // The provider is fetched on each run. When it is null the handler call is skipped and
        // only an error is logged, the same outcome as a null handler.
        final ISelectionProvider provider = handler.getSelectionProvider();
        if (provider != null) {
            handler.setResourceStability(provider.getSelection(), false);
        } else {
            logger.error("provider == null");
        }
    }

}
