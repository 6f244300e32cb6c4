/*
 * Action that asks the skill filter controller to create a role resource: the constructor sets the
 * label, tooltip and icon, and run forwards the request.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class CreateRoleResourceAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(CreateRoleResourceAction.class);
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.CreateRoleResourceAction"; //$NON-NLS-1$

	public CreateRoleResourceAction(ISkillFilterController controller) {
		super("Create resource", controller); //$NON-NLS-1$
		logger.info("creates a CreateRoleResourceAction"); //$NON-NLS-1$
		setToolTipText(Messages.CreateRoleResourceAction_create_res);
		
		setIcon(TIcon.RESOURCE_ADD_PNG);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		// This is null only when null reached the constructor, because SkillFilterAction ignores
		// null; run then only logs.
		ISkillFilterController controller = getController();
		if (controller != null) {
			// false asks for a resource rather than a folder; CreateRoleResourceFolderAction
			// passes true to the same method.
			controller.createRoleResource(false);
		}
	}

}
