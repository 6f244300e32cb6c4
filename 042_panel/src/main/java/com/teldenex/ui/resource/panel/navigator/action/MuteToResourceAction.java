/*
 * An action labelled and described from Messages with the resource icon. When run, it calls
 * muteToResourceAction on the filter controller. Anything the controller throws propagates to the
 * caller, and a missing controller is only logged.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

import org.apache.log4j.Logger;

public class MuteToResourceAction extends ResourcesFilterAction {
	
	private static final Logger logger = Logger.getLogger(MuteToResourceAction.class);

	public MuteToResourceAction(IResourcesFilterController controller) {
		super(Messages.MuteToResourceAction_resource, controller);
		logger.info("creates an MuteToResourceAction");
		setToolTipText(Messages.MuteToResourceAction_resource_tooltip);
	    setIcon(TIcon.RESOURCE);
	}

	@Override
    public void run() {
		IResourcesFilterController controller = getController();
		if (controller != null) {
		    logger.info("controller.muteToResourceAction");
		    controller.muteToResourceAction();
		} else {
		    logger.error("controller == null");
		}
    }

}
