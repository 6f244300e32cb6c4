/*
 * A base action that stores the resources filter controller, which subclasses read with
 * getController in run; the label goes to the Action superclass. The controller may be null or
 * replaced later, so subclasses check it at run time.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

import org.apache.log4j.Logger;

public class ResourcesFilterAction extends Action {
	
	private static final Logger logger = Logger.getLogger(ResourcesFilterAction.class);
	
	private IResourcesFilterController controller;
	
	public ResourcesFilterAction(String string, IResourcesFilterController controller) {
		super(string);
		logger.info("creates a ResourcesFilterAction, controller : " + controller);
		setController(controller);
	}

	public void setController(IResourcesFilterController controller) {
        this.controller = controller;
    }
	
	public IResourcesFilterController getController() {
    	return controller;
	}
}
