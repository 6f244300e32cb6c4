/*
 * Holds the SkillLevelSet given at construction, and getLevelSet returns that same reference for
 * the life of the object.
 */
package com.teldenex.ui.skill.levelset.form.model;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import org.apache.log4j.Logger;

public class LevelManagerModel implements ILevelManagerModel {
	private static final Logger logger = Logger.getLogger(LevelManagerModel.class);
	
	private final SkillLevelSet levelSet;
	
	public LevelManagerModel(SkillLevelSet levelSet) {
		super();
		logger.info("creates a LevelManagerModel");
		
		this.levelSet = levelSet;
		// A null set is accepted and only logged, so getLevelSet may still return null.
		if(levelSet == null) {
			logger.error("levelSet == null");
		}
	}
	
	public SkillLevelSet getLevelSet() {
		return levelSet;
	}
}
