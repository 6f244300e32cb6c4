package com.teldenex.rcp.simulations.ui.level;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Source of the skill (or role) whose level set a level selector shows.
 */
public interface ILevelSelectorModel {

	public AbstractSkill getInput();
}
