/*
 * Model variant that holds no level set: getLevelSet always returns null.
 */
package com.teldenex.ui.skill.levelset.form.model;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

public class EmptyLevelManagerModel implements ILevelManagerModel {

	public SkillLevelSet getLevelSet() {
		return null;
	}
}
