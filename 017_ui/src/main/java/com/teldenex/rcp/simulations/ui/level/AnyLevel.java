package com.teldenex.rcp.simulations.ui.level;

import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;

/**
 * The "any level" entry put first in a requirement's level combos; it stands for no level
 * restriction and belongs to no level set.
 */
public class AnyLevel implements Level {

	public String getId() {
		return null;
	}

	public String getName() {
		return LevelManagerDic.REQUIREMENTS_DEFAULT_RADIO_ALL;
	}

	public void setName(String name) {
	}

	public String getDescription() {
		return null;
	}

	public void setDescription(String description) {
	}

	public double getEfficiency() {
		return 1.0;
	}

	public void setEfficiency(double efficiency) {
	}

	public boolean isDeletable() {
		return false;
	}

	public SkillLevelSet getLevelSet() {
		return null;
	}

	public INamedEntity createClone() {
		return new AnyLevel();
	}

	public void delete() {
	}

	public boolean isDeleted() {
		return false;
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}
}
