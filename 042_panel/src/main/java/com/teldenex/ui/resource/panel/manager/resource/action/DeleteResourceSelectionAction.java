/*
 * Toolbar action that asks the resource manager controller to delete the current selection. The
 * constructor sets the action id, the tooltip and the delete icon. run forwards to the controller
 * and reports a ModelException by logging it, printing its stack trace and showing an error
 * dialog.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ResourceActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;

public class DeleteResourceSelectionAction extends ResourceManagerAction {

	private static final Logger logger = Logger.getLogger(DeleteResourceSelectionAction.class);

	public DeleteResourceSelectionAction(IResourceTreeTableManagerController controller) {
		// The dictionary constant becomes the action id through Action.
		super(ResourceActionDic.RESOURCE_MANAGER_DELETE_RESOURCE, controller);
		logger.info("creates a DeleteResourceSelectionAction");
		setToolTipText(ResourceManagerDic.RESOURCE_MANAGER_TOOLBAR_DELETE_RESOURCE);
		setIcon(TIcon.DELETE);
	}

	/**
	 * Run the action
	 */
	@Override
	public void run() {
		
		final IResourceTreeTableManagerController controller = getController();
		// With no controller bound, nothing is deleted and only an error is logged.
		if (controller != null) {
			logger.info("controller.deleteSelection");
			try {
				controller.deleteSelection();
			} catch (ModelException e) {
				logger.error("model exception error - controller.deleteSelection", e);
				e.printStackTrace();
				// Only ModelException is handled; other exceptions propagate.
				ExceptionHandler.showDialog(e, e.getMessage());	
			}
		} else {
			logger.error("controller == null");
		}
	}
}
