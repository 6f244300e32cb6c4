/*
 * Action that calls the controller's muteToResourceAction. Its label, used as the action id, and
 * its tooltip come from Messages, and it shows the resource icon. run only logs when no controller
 * is bound. Exceptions from the controller are not caught.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;

public class MuteToResourceAction extends ResourceManagerAction {

	private static final Logger logger = Logger.getLogger(MuteToResourceAction.class);

	public MuteToResourceAction(IResourceTreeTableManagerController controller) {
		super(Messages.MuteToResourceAction_resource, controller);
		logger.info("creates an MuteToResourceAction");
		setToolTipText(Messages.MuteToResourceAction_resource_tooltip);
		setIcon(TIcon.RESOURCE);
	}

	/**
	 * Run the action
	 */
	@Override
	public void run() {
		
		final IResourceTreeTableManagerController controller = getController();
		if (controller != null) {
			logger.info("controller.muteToResourceAction");
			controller.muteToResourceAction();
		} else {
			logger.error("controller == null");
		}
	}
}
