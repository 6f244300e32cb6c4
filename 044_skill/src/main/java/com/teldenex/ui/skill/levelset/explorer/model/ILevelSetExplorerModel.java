/*
 * Source of the skill level sets shown by the explorer table.
 */
package com.teldenex.ui.skill.levelset.explorer.model;

import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.List;

public interface ILevelSetExplorerModel {

    List<SkillLevelSet> getLevelsSets();
}
