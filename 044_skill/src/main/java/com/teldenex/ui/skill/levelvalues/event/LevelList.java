/*
 * Holds an ILevelList pair. The constructor stores the level set and list as given, and the
 * getters return those same references, so later changes to the passed list show through.
 */
package com.teldenex.ui.skill.levelvalues.event;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.List;

public class LevelList implements ILevelList {
	
	private final SkillLevelSet levelSet;
	private final List<Level> currentLevels;
	
	/**
	 * No null checks; a null argument is returned as null.
	 */
	public LevelList(SkillLevelSet levelSet, List<Level> currentLevels) {
		this.levelSet = levelSet;
		this.currentLevels = currentLevels;
	}
	
	@Override
	public SkillLevelSet getLevelSet() {
		return levelSet;
	}
	
	@Override
	public List<Level> getLevels() {
		return currentLevels;
	}
	
}
