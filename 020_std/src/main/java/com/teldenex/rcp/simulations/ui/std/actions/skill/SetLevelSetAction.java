/*
 * Declares a skill action with the select-level-set label and icon, typed as LEVEL_SET_LIST. Its
 * own run() does nothing when invoked.
 */
package com.teldenex.rcp.simulations.ui.std.actions.skill;

import com.teldenex.rcp.simulations.ui.actions.skill.AbstractSkillAction;
import com.teldenex.rcp.simulations.ui.actions.skill.SkillActionType;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

public class SetLevelSetAction extends AbstractSkillAction {

	public SetLevelSetAction() {
		super(LevelsActionsDic.SELECT_LEVEL_SET);
		this.setIcon(TIcon.LEVELS_SETS_PNG);
		setActionType(SkillActionType.LEVEL_SET_LIST);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// Do nothing...
	}

}
