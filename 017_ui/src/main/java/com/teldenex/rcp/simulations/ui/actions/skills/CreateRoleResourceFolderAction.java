/*
 * Action that asks the skill filter controller to create a role resource folder; the constructor
 * sets the label, tooltip and folder icon, and run forwards the request.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class CreateRoleResourceFolderAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(CreateRoleResourceFolderAction.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.CreateRoleResourceFolderAction"; //$NON-NLS-1$

	public CreateRoleResourceFolderAction(ISkillFilterController controller) {
		super("Create a resource folder", controller); //$NON-NLS-1$
		logger.info("creates a CreateRoleResourceFolderAction"); //$NON-NLS-1$
		setToolTipText(Messages.CreateRoleResourceFolderAction_create_res_folder);
		setIcon(TIcon.FOLDER_ADD_PNG);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		ISkillFilterController controller = getController();
		if (controller != null) {
			// Same controller method as CreateRoleResourceAction; true selects the folder variant,
			// and with a null controller run only logs.
			controller.createRoleResource(true);
		} 
	}

}
