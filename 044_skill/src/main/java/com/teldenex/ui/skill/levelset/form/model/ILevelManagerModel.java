/*
 * Read access to the SkillLevelSet that a level manager form works on.
 */
package com.teldenex.ui.skill.levelset.form.model;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

public interface ILevelManagerModel {
	public SkillLevelSet getLevelSet();
}
