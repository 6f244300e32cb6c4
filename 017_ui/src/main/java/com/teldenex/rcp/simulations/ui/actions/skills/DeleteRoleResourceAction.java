/*
 * Action that asks the skill filter controller to delete a role resource; the label, tooltip and
 * delete icon are set at construction, and run forwards the request.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class DeleteRoleResourceAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(DeleteRoleResourceAction.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.DeleteRoleResourceAction"; //$NON-NLS-1$

	public DeleteRoleResourceAction(ISkillFilterController controller) {
		super ("Delete a resource ", controller); //$NON-NLS-1$
		logger.info("DeleteRoleResourceAction");
		setToolTipText(Messages.DeleteRoleResourceAction_delete_res);
		setIcon(TIcon.DELETE);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		ISkillFilterController controller = getController();
		if (controller != null) {
			// Any confirmation or selection handling is left to the controller; with a null
			// controller run only logs.
			controller.deleteRoleResource();
		} 
	}

}
