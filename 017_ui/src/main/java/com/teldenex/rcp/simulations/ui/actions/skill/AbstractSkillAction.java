/*
 * Keeps a skill filter controller and a SkillActionType next to the base Action's text. The type
 * starts as SIMPLE, and both values can be replaced through the setters at any time.
 */
package com.teldenex.rcp.simulations.ui.actions.skill;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;

public class AbstractSkillAction extends Action {
	/**
	 * Unlike SkillFilterAction, null is accepted here, so getController returns null until
	 * setController is called.
	 */
	private ISkillFilterController controller;
	private SkillActionType type;

	public AbstractSkillAction(String text) {
		super(text);
		setActionType(SkillActionType.SIMPLE);
	}
	
	public void setController(ISkillFilterController controller) {
		this.controller = controller;
	}

	public void setActionType(SkillActionType type) {
		this.type = type;
	}

	public ISkillFilterController getController() {
		return controller;
	}
	
	public SkillActionType getActionType() {
		return type;
	}
	
}
