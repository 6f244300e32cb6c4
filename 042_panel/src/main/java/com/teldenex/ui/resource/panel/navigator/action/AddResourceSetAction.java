/*
 * An action that asks the resources filter controller to add a resource set; its constructor sets
 * the label, tooltip and resource-add icon. If the controller throws ModelException, the error is
 * logged and shown in a dialog instead of reaching the caller. Without a controller it only logs
 * an error.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ResourceActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

import org.apache.log4j.Logger;

public class AddResourceSetAction extends ResourcesFilterAction {

    private static final Logger logger = Logger.getLogger(AddResourceSetAction.class);

    public AddResourceSetAction(IResourcesFilterController controller) {
	super(ResourceActionDic.RESOURCE_MANAGER_ADD_RESOURCESET, controller);
	logger.info("creates an AddResourceSetAction");
	setToolTipText(ResourceManagerDic.RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCESET);
	setIcon(TIcon.RESOURCE_ADD_PNG);
    }

    @Override
    public void run() {
	IResourcesFilterController controller = getController();
	if (controller != null) {
		logger.info("controller.addResourceSet");
	    try {
		// Only ModelException is caught here; other runtime exceptions still propagate out of run.
		controller.addResourceSet();
	    } catch (final ModelException e) {
	    	logger.error("model exception error - controller.addResourceSet", e);
	    	e.printStackTrace();
	    	ExceptionHandler.showDialog(e, e.getMessage());
	    }
	} else {
	    logger.error("controller == null");
	}
    }

}
