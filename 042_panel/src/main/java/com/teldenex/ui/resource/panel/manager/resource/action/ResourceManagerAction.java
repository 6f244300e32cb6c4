package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.apache.log4j.Logger;

/**
 * The super class for actions happening in the resource manager.
 * The controller must be set for the action to do anything
 * The controller receives the order to execute through the run method of the actions.
 * 
 */
public abstract class ResourceManagerAction extends Action {
	

	private static final Logger logger = Logger.getLogger(ResourceManagerAction.class);

	/**
	 * The resource manager controller bound to the action
	 */
	private IResourceTreeTableManagerController controller;

	/**
	 * Constructor
	 * 
	 * @param actionId
	 * @param controller
	 */
	public ResourceManagerAction(String actionId, IResourceTreeTableManagerController controller) {
		super(actionId);
		logger.info("creates a ResourceManagerAction, controller : " + controller);
		// The controller may be null here. Subclasses check it in run and only log when it is
		// missing. setController can rebind it later.
		setController(controller);
	}

	/**
	 * Set the resource manager controller associated with this action
	 * 
	 * @param controller
	 */
	public void setController(IResourceTreeTableManagerController controller) {
		this.controller = controller;
	}

	/**
	 * Get the resource manager controller associated with this action
	 * 
	 * @return the resource manager controller
	 */
	public IResourceTreeTableManagerController getController() {
		return controller;
	}
}
