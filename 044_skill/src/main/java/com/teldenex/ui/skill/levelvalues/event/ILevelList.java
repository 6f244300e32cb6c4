/*
 * Pairs a skill level set with a list of levels, each exposed through a plain getter.
 */
package com.teldenex.ui.skill.levelvalues.event;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.List;

public interface ILevelList {
	
	SkillLevelSet getLevelSet();
	List<Level> getLevels();
	
}
