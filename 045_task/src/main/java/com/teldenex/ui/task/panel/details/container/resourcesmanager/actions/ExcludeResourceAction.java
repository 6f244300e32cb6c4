/*
 * Context-menu action that forwards to the controller's exclude operation on the selected resource
 * set. terminate() drops the controller reference, so later runs do nothing.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.actions;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.RMController;

/**
 * Action excluding the selected resource set.
 */
public class ExcludeResourceAction extends Action implements RMAction {

    private static final String LABEL = Messages.ExcludeResourceAction_exclude_res;
    private RMController        controller;

    /**
     * Exclude resource set
     * 
     * 
     */
    public ExcludeResourceAction(RMController controller) {
        super(LABEL);
        this.setIcon(TIcon.EXCLUDE_BAG);
        this.controller = controller;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // The controller is null after terminate(), which RMController calls when it rebuilds or
        // removes the menu, so a leftover item becomes a no-op.
        if (controller != null)
            controller.excludeResource();
    }

    /**
     * {@inheritDoc}
     * 
     * @see RMAction#terminate()
     */
    @Override
    public void terminate() {
        controller = null;
    }

}
