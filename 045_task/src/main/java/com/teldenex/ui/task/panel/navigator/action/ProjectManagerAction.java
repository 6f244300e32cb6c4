/*
 * Base for actions tied to a project manager controller: the constructor hands the label to the
 * parent action, logs the controller and stores it through the setter, which can replace it later.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**
 * Base action bound to a project manager controller.
 */
public abstract class ProjectManagerAction extends Action {

	private static final Logger logger = Logger.getLogger(ProjectManagerAction.class);

	private IProjectManagerController controller;
	
	public ProjectManagerAction(final String text, final IProjectManagerController projectManagerController) {
		super(text);
		// Checking the level first skips building the message when info logging is off.
		if (logger.isInfoEnabled()) logger.info("creates a ProjectManagerAction, controller : " + projectManagerController);
		this.setController(projectManagerController);
	}
	
	public void setController(IProjectManagerController controller) {
		this.controller = controller;
	}

	public IProjectManagerController getController() {
		return controller;
	}

}
