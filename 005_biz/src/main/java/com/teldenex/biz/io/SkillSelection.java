/*
 * Selection of skills drawn from the data graph's full skill set. Selecting or unselecting a skill
 * also selects or unselects each level set linked to it in the graph. A selected skill reports
 * itself as locked while any selected resource or project uses it. Add and remove events go to
 * every listener registered on the shared content selection.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class SkillSelection extends Selection<ModelSkill> {
	SkillSelection(Set<ModelSkill> initialSelection, SimulationContentSelection model) {
		super(model.getDataGraph().getSkills(), initialSelection, model);
	}

	@Override
	protected void selectDependencies(ModelSkill skill) {
		// Goes through the content selection's level-set selection, so its own rules and events
		// apply to each linked level set.
		for (ModelLevelSet levelSet : this.model.getDataGraph().getSkillLevelSets().getValues(skill)) {
			this.model.getLevelSets().select(levelSet);
		}
	}

	@Override
	protected void unselectDependencies(ModelSkill skill) {
		// Unselects every level set linked to this skill, without checking whether another
		// selected skill links to the same level set.
		for (ModelLevelSet levelSet : this.model.getDataGraph().getSkillLevelSets().getValues(skill)) {
			this.model.getLevelSets().unselect(levelSet);
		}
	}

	@Override
	public boolean isLocked(ModelSkill object) {
		// An unselected skill is never locked.
		if (!isSelected(object)) {
			return false;
		}
		// a selected skill stays locked while a selected resource or project uses it
		for (IAbstractResource resource : this.model.getDataGraph().getResourceSkills().getKeys(object)) {
			if (this.model.getResources().isSelected(resource)) {
				return true;
			}
		}
		for (ModelProject project : this.model.getDataGraph().getProjectSkills().getKeys(object)) {
			if (this.model.getProjects().isSelected(project)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void fireObjectAdded(ModelSkill obj) {
		// Iterates the live listener set of the owning SimulationContentSelection.
		for (SelectionListener listener : this.model.getListeners()) {
			listener.skillAdded(obj);
		}
	}

	@Override
	protected void fireObjectRemoved(ModelSkill obj) {
		for (SelectionListener listener : this.model.getListeners()) {
			listener.skillRemoved(obj);
		}
	}
}
