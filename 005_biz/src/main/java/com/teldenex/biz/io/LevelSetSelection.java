/*
 * Keeps the chosen level sets among those the data graph offers and notifies listeners of each
 * change. Choosing a level set pulls in nothing else.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;

import java.util.Set;

class LevelSetSelection extends Selection<ModelLevelSet>
{

	LevelSetSelection(Set<ModelLevelSet> selection, SimulationContentSelection model)
	{
		super(model.<ModelLevelSet>getDataGraph().getLevelSets(),selection,model);
	}

	@Override
	public boolean isLocked(ModelLevelSet object)
	{
		// Locked only while selected and some selected skill refers to it through the
		// skill-level-set relation. It can be unselected once no such skill remains selected.
		if (!this.isSelected(object))return false;
		for	(ModelSkill skill:model.getDataGraph().getSkillLevelSets().getKeys(object))
			if (model.getSkills().isSelected(skill))return true;
		return false;
	}

	@Override
	protected void selectDependencies(ModelLevelSet obj){}

	@Override
	protected void unselectDependencies(ModelLevelSet obj) {}

	@Override
	protected void fireObjectAdded(ModelLevelSet obj)
	{
		for (SelectionListener listener:model.getListeners())listener.levelSetAdded(obj);
	}

	@Override
	protected void fireObjectRemoved(ModelLevelSet obj)
	{
		for (SelectionListener listener:model.getListeners())listener.levelSetRemoved(obj);
	}

}
