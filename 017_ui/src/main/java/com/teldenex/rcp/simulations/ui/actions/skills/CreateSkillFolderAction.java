/*
 * Action that asks the skill filter controller to create a skill folder; the constructor sets the
 * label, tooltip and folder icon, and run forwards the request when a controller is set.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class CreateSkillFolderAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(CreateSkillFolderAction.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.CreateProfileFolderAction"; //$NON-NLS-1$

	public CreateSkillFolderAction(ISkillFilterController controller) {
		// One SkillActionDic text is used as both label and tooltip.
		super(SkillActionDic.SKILLFILTER_NEW_FOLDER, controller);
		logger.info("creates a CreateProfileFolderAction"); //$NON-NLS-1$
		setToolTipText(SkillActionDic.SKILLFILTER_NEW_FOLDER);
		setIcon(TIcon.FOLDER_ADD_PNG);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		ISkillFilterController controller = getController();
		if (controller != null) {
			// No parent is passed, so the controller picks the location of the folder.
			controller.createSkillFolder();
		} 
	}

}
