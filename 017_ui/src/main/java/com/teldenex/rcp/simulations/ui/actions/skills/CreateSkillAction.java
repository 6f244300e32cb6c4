/*
 * Action that asks the skill filter controller to create a simple skill; the constructor sets the
 * label, tooltip and icon, and run forwards the request when a controller is set.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class CreateSkillAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(CreateSkillAction.class);
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.CreateProfileAction"; //$NON-NLS-1$

	public CreateSkillAction(ISkillFilterController controller) {
		// The same SkillActionDic text serves as both label and tooltip.
		super(SkillActionDic.SKILLFILTER_NEW, controller);
		logger.info("creates a CreateProfileAction"); //$NON-NLS-1$
		setToolTipText(SkillActionDic.SKILLFILTER_NEW);
		setIcon(TIcon.SKILL_ADD_PNG);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		ISkillFilterController controller = getController();
		if (controller != null) {
			// No target is passed, so the controller decides where the new skill goes.
			controller.createSimpleSkill();
		} 
	}

}
