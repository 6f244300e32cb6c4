/*
 * An action that shows the create-folder text and icon and, when run, asks the project manager
 * controller to add a project group. The controller comes from the ProjectManagerAction base
 * class. A missing controller only logs an error. A ModelException from the controller is shown in
 * an error dialog and not passed on.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**  
 * Asks the controller to add a project group.
 */
public class CreateCompositeTaskAction extends ProjectManagerAction {

	private final static Logger logger = Logger.getLogger(CreateCompositeTaskAction.class);
	
	/**
	 * Creates the action with a name.
	 * @param controller the controller of the composite.
	 */
	public CreateCompositeTaskAction(final IProjectManagerController controller) {
		// The same dictionary text serves as both the action label and, below, the tooltip.
		super(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_FOLDER, controller);
		logger.info("creates an AddProjectGroupAction"); //$NON-NLS-1$
		setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_FOLDER);
		setIcon(TIcon.FOLDER_ADD_PNG);
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// The controller is read once into a local so that the null check and the call use the
		// same instance.
		final IProjectManagerController controller = getController();
		if (controller != null) {
			logger.info("controller.addProjectGroup");

			try {
				controller.addProjectGroup();
			} catch (ModelException e) {
				// The exception's own message is the dialog text, so the wording depends on the
				// model layer.
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		} else logger.error("controller == null"); //$NON-NLS-1$
	}
}
