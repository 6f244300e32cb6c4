package com.teldenex.rcp.simulations.ui.level;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Holds one fixed skill (or role) for a level selector.
 */
public class LevelSelectorModel implements ILevelSelectorModel {

	private final AbstractSkill input;

	public LevelSelectorModel(AbstractSkill input) {
		super();
		this.input = input;
	}

	public AbstractSkill getInput() {
		return input;
	}
}
