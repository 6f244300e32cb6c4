/*
 * An action that shows the create-template text and icon. When run, it calls the controller's
 * addProject method. The controller comes from the ProjectManagerAction base class. A null
 * controller leads only to an error log entry. A ModelException is shown to the user in a dialog
 * instead of being thrown on.
 */
package com.teldenex.ui.task.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

import org.apache.log4j.Logger;

/**  
 * Action of the project manager to create a template.
 */
public class CreateTemplateAction extends ProjectManagerAction {

	private final static Logger logger = Logger.getLogger(CreateTemplateAction.class);
	
	public CreateTemplateAction(final IProjectManagerController controller) {
		// The create-template dictionary entry supplies both the label and the tooltip.
		super(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_TEMPLATE, controller);
		logger.info("creates an AddProjectAction"); //$NON-NLS-1$
		setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_CREATE_TEMPLATE);
		setIcon(TIcon.TEMPLATE_ADD_PNG);
	}

	@Override
	public void run() {
		// The controller is read once so that the null check and the call use the same reference.
		final IProjectManagerController controller = getController();
		if (controller != null) {
			logger.info("controller.addTemplate");

			try {
				controller.addProject();
			} catch (ModelException e) {
				// The dialog text is the exception's own message, and only ModelException is
				// caught here.
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		} else logger.error("controller == null"); //$NON-NLS-1$
	}
}
