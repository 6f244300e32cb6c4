/*
 * Action that calls the controller's muteToPermanentResourceAction. Its label, which is passed up
 * as the action id, and its tooltip come from Messages, and it shows the permanent resource icon.
 * run forwards to the controller, or only logs when none is bound. Nothing is caught, so any
 * exception reaches the caller.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;

public class MuteToPermanentResourceAction extends ResourceManagerAction {

	private static final Logger logger = Logger.getLogger(MuteToPermanentResourceAction.class);

	public MuteToPermanentResourceAction(IResourceTreeTableManagerController controller) {
		super(Messages.MuteToPermanentResourceAction_permanent_resource, controller);
		logger.info("creates an MuteToPermanentResourceAction");
		setToolTipText(Messages.MuteToPermanentResourceAction_permanent_resource_tooltip);
		setIcon(TIcon.PERMANENT_RESOURCE);
	}

	/**
	 * Run the action
	 */
	@Override
	public void run() {
		
		final IResourceTreeTableManagerController controller = getController();
		if (controller != null) {
			logger.info("controller.muteToPermanentResourceAction");
			controller.muteToPermanentResourceAction();
		} else {
			logger.error("controller == null");
		}
	}
}
