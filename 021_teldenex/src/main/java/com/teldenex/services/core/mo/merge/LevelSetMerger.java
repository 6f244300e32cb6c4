/*
 * Replaces a skill level set in a target context with a clone of a source set and moves the skills
 * of the replaced set over to the clone. It follows ObjectMerger's order with no hierarchy step.
 * The skills are captured and detached from the old set, the clone is registered with the
 * context's skill level sets, and each captured skill is added to it.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

class LevelSetMerger
extends ObjectMerger<SkillLevelSet, LevelSetMerger.LevelSetNeighborHood> {

	static class LevelSetNeighborHood extends NeighborHood
	{
		private final Set<AbstractSkill> skills;
		
		LevelSetNeighborHood(Set<AbstractSkill> skills)
		{
			this.skills = skills;
		}
		
		Set<AbstractSkill> getSkills() 
		{
			return skills;
		}
	}

	LevelSetMerger(SkillLevelSet source, Context sim) 
	{
		super(source, sim);
	}

	@Override
	protected LevelSetNeighborHood getIncomingNeighborHood(SkillLevelSet levelSet) 
	{
		return new LevelSetNeighborHood(levelSet.getSkills());
	}

	@Override
	protected void linkToNeighborHood(SkillLevelSet levelSet, LevelSetNeighborHood nh) 
		throws CoreException {
		
		for (AbstractSkill mskill : nh.getSkills())
		{
			levelSet.addSkills(mskill);
		}
	}

	@Override
	protected SkillLevelSet createDetachedClone(MergeCloning mc, SkillLevelSet obj)
		throws CoreException {
		return mc.cloneLevelSet(obj);
	}

	@Override
	protected void linkToSimulation(SkillLevelSet object, Context simulation)
		throws CoreException {
		simulation.addSkillLevelSets(object);
	}

	@Override
	protected void unlinkFromNeighborHood(SkillLevelSet object,
			LevelSetNeighborHood nh) throws CoreException {
		for (AbstractSkill mskill : nh.getSkills()) 
		{
			// Clears the skill's side first and then removes the skill from the set, so neither
			// end keeps the old link.
			mskill.setLevelSet(null);
			object.removeSkill(mskill);
		}
	}

}
