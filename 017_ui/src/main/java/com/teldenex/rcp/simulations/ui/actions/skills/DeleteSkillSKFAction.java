/*
 * Action that asks the skill filter controller to delete a skill; the constructor sets the label
 * and tooltip from one SkillActionDic text, and sets the delete icon.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

import org.apache.log4j.Logger;

public class DeleteSkillSKFAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(DeleteSkillSKFAction.class);

	public DeleteSkillSKFAction(ISkillFilterController controller) {
		super(SkillActionDic.SKILLFILTER_DELETE, controller);
		logger.info("creates a DeleteSkillSKFAction"); //$NON-NLS-1$
		
		setToolTipText(SkillActionDic.SKILLFILTER_DELETE);
		setIcon(TIcon.DELETE);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		ISkillFilterController controller = getController();
		if (controller != null) {
			// With no controller set, run does nothing beyond logging.
			controller.deleteSkill();
		} 

	}

}
