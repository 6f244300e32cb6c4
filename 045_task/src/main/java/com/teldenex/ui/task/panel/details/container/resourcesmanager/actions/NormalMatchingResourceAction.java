/*
 * Context-menu action that asks the controller to reset the selected resource set to the normal
 * matching rule. Its label comes from the no_matching_rule message, and once terminate() clears
 * the controller, run does nothing.
 */
package com.teldenex.ui.task.panel.details.container.resourcesmanager.actions;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.controller.RMController;

/**
 * Action applying the normal matching rule to the selected resource set.
 */
public class NormalMatchingResourceAction extends Action implements RMAction {

    private static final String LABEL = Messages.NormalMatchingResourceAction_no_matching_rule;
    private RMController        controller;

    /**
     * normal Matching resource set
     * 
     * 
     */
    public NormalMatchingResourceAction(RMController controller) {
        super(LABEL);
        this.setIcon(TIcon.NORMAL_BAG);
        this.controller = controller;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // A null controller means terminate() has already run during a menu rebuild, so the click
        // is ignored.
        if (controller != null)
            controller.normalMatchingRuleResource();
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
