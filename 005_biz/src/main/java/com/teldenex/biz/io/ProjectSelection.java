/*
 * Keeps the chosen projects among those in the data graph and cascades each change. Selecting a
 * project selects its skills, schedules, categories, coefficients and resources. Unselecting it
 * tries to unselect the same objects, and each of those decides through its own lock whether it
 * stays because another selected project or resource still uses it.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class ProjectSelection extends Selection<ModelProject>
{

	ProjectSelection(Set<ModelProject> initialSelection,SimulationContentSelection model)
	{
		super(model.<ModelProject>getDataGraph().getProjects(),initialSelection,model);
	}

	public boolean isLocked(ModelProject proj)
	{
		// Because this always returns false, Selection.unselect never refuses a selected project.
		return false;
	}

	@Override
	protected void selectDependencies(ModelProject proj)
	{
		// Called by Selection.select only when the project is newly added and after listeners hear
		// of it. Select is still called on each linked object, even one already chosen, and the
		// target selection decides whether that changes anything.
		for (ModelSkill skill:model.getDataGraph().getProjectSkills().getValues(proj))
			model.getSkills().select(skill);
		for (ModelSchedule schedule:model.getDataGraph().getProjectSchedules().getValues(proj))
			model.getSchedules().select(schedule);
		for (ModelCategory category:model.getDataGraph().getProjectCategories().getValues(proj))
			model.getCategories().select(category);
		for (ModelStaticCoefficient coeff:model.getDataGraph().getProjectCoefficients().getValues(proj))
			model.getCoefficients().select(coeff);
		for (ISimpleResource res:model.getDataGraph().getProjectResources().getValues(proj))
			model.getResources().select(res);
	}

	@Override
	protected void unselectDependencies(ModelProject proj)
	{
		// Runs after the project has left the set, so the project no longer counts when a
		// dependency checks its lock. For example, a category used by projects P1 and P2 stays
		// selected when only P1 is dropped, if the category selection locks as CategorySelection
		// does.
		for (ModelSkill skill:model.getDataGraph().getProjectSkills().getValues(proj))
			model.getSkills().unselect(skill);
		for (ModelSchedule schedule:model.getDataGraph().getProjectSchedules().getValues(proj))
			model.getSchedules().unselect(schedule);
		for (ModelCategory category:model.getDataGraph().getProjectCategories().getValues(proj))
			model.getCategories().unselect(category);
		for (ModelStaticCoefficient coeff:model.getDataGraph().getProjectCoefficients().getValues(proj))
			model.getCoefficients().unselect(coeff);
		// A resource that is unselected here may go on to unselect its own dependencies through
		// its selection's cascade.
		for (ISimpleResource res:model.getDataGraph().getProjectResources().getValues(proj))
			model.getResources().unselect(res);
	}
	
	@Override
	protected void fireObjectAdded(ModelProject obj)
	{
		for (SelectionListener listener:model.getListeners())listener.projectAdded(obj);	
	}

	@Override
	protected void fireObjectRemoved(ModelProject obj)
	{
		for (SelectionListener listener:model.getListeners())listener.projectRemoved(obj);		
	}

}
