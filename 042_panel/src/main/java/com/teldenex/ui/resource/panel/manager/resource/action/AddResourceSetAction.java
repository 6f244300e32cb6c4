/*
 * Toolbar action that asks the resource manager controller to add a resource set. The constructor
 * gives it an action id, a tooltip and the resource-add icon. run forwards to the controller, and
 * a ModelException ends up in the log, on the console and in an error dialog.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ResourceActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;

/**
 * Action to create a resource set within the resource manager.
 * 
 */
public class AddResourceSetAction extends ResourceManagerAction {

	private static final Logger logger = Logger.getLogger(AddResourceSetAction.class);

	public AddResourceSetAction(IResourceTreeTableManagerController controller) {
		// The dictionary constant is passed up to Action as the action id.
		super(ResourceActionDic.RESOURCE_MANAGER_ADD_RESOURCESET, controller);
		logger.info("creates an AddResourceSetAction");
		setToolTipText(ResourceManagerDic.RESOURCE_MANAGER_TOOLBAR_CREATE_RESOURCESET);
		setIcon(TIcon.RESOURCE_ADD_PNG);
	}

	/**
	 * Run the action
	 */
	@Override
	public void run() {
		
		final IResourceTreeTableManagerController controller = getController();
		// Without a bound controller, the action only logs and adds nothing.
		if (controller != null) {
			logger.info("controller.addResourceSet");
			try {
				controller.addResourceSet();
			} catch (ModelException e) {
				logger.error("model exception error - controller.addResourceSet", e);
				e.printStackTrace();
				// Other exception types are not caught and go on to the caller.
				ExceptionHandler.showDialog(e, e.getMessage());	
			}
		} else {
			logger.error("controller == null");
		}
	}
}
