/*
 * An action labelled and described from Messages with the permanent-resource icon. When run, it
 * calls muteToPermanentResourceAction on the filter controller. There is no exception handling, so
 * anything the controller throws propagates to the caller, and a missing controller is only
 * logged.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

import org.apache.log4j.Logger;

public class MuteToPermanentResourceAction extends ResourcesFilterAction {
	
	private static final Logger logger = Logger.getLogger(MuteToPermanentResourceAction.class);
	
	public MuteToPermanentResourceAction(IResourcesFilterController controller) {
		super(Messages.MuteToPermanentResourceAction_permanent_resource, controller);
		logger.info("creates an MuteToPermanentResourceAction");
		setToolTipText(Messages.MuteToPermanentResourceAction_permanent_resource_tooltip);
	    setIcon(TIcon.PERMANENT_RESOURCE);
	}

	@Override
    public void run() {
		IResourcesFilterController controller = getController();
		if (controller != null) {
		    logger.info("controller.muteToPermanentResourceAction");
		    controller.muteToPermanentResourceAction();
		} else {
		    logger.error("controller == null");
		}
    }

}
