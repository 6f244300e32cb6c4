/*
 * An action that shows the create-project text and icon and, when run, asks the project manager
 * controller to add a project. The controller comes from the ProjectManagerAction base class. With
 * no controller set, the run does nothing but log an error. A ModelException is caught and shown
 * in a dialog.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**  
 * Asks the controller to add a project.
 */
public class CreateLeafTaskAction extends ProjectManagerAction {

	private final static Logger logger = Logger.getLogger(CreateLeafTaskAction.class);
	
	public CreateLeafTaskAction(final IProjectManagerController controller) {
		// The create-project dictionary entry is used as both the label and the tooltip.
		super(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_PROJECT, controller);
		logger.info("creates an AddProjectAction"); //$NON-NLS-1$
		setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_PROJECT);
		setIcon(TIcon.PROJECT_ADD_PNG);
	}

	@Override
	public void run() {
		// The controller is read once so that the check and the call see the same object.
		final IProjectManagerController controller = getController();
		if (controller != null) {
			logger.info("controller.addProject");

			try {
				controller.addProject();
			} catch (ModelException e) {
				// Only ModelException is handled here. Any other exception leaves run unhandled.
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		} else logger.error("controller == null"); //$NON-NLS-1$
	}
}
