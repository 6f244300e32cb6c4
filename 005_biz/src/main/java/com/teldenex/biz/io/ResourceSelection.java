/*
 * Keeps the chosen simple resources among those in the data graph. Selecting a resource also
 * selects its skills, schedules, categories and coefficients. Unselecting it tries to unselect
 * them, and each of those stays if its own lock holds. A resource is locked while a selected
 * project uses it, so unselecting it directly returns false until those projects are unselected.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class ResourceSelection extends Selection<ISimpleResource>
{

	ResourceSelection(Set<ISimpleResource> initialSelection, SimulationContentSelection model)
	{
		super(model.<ISimpleResource>getDataGraph().getResources(),initialSelection,model);
	}
	
	public boolean isLocked(ISimpleResource object)
	{
		if (!isSelected(object))return false;
		// Reads the project-resource relation backwards: getKeys gives the projects that list this
		// resource.
		for (ModelProject proj:model.getDataGraph().getProjectResources().getKeys(object))
			if (model.getProjects().isSelected(proj))return true;
		return false;
	}

	@Override
	protected void selectDependencies(ISimpleResource resource)
	{
		// Called by Selection.select only when the resource is newly added and after listeners are
		// told. Selecting the same resource again does not walk these relations a second time.
		for (ModelSkill skill:model.getDataGraph().getResourceSkills().getValues(resource))
			model.getSkills().select(skill);
		for (ModelSchedule schedule:model.getDataGraph().getResourceSchedules().getValues(resource))
			model.getSchedules().select(schedule);
		for (ModelCategory category:model.getDataGraph().getResourceCategories().getValues(resource))
			model.getCategories().select(category);
		for (ModelStaticCoefficient coeff:model.getDataGraph().getResourceCoefficients().getValues(resource))
			model.getCoefficients().select(coeff);
	}

	@Override
	protected void unselectDependencies(ISimpleResource resource)
	{
		// Runs after the resource has been removed. A coefficient shared with another selected
		// resource or project stays, because its lock (as in CoefficientSelection) still sees that
		// owner selected.
		for (ModelSkill skill:model.getDataGraph().getResourceSkills().getValues(resource))
			model.getSkills().unselect(skill);
		for (ModelSchedule schedule:model.getDataGraph().getResourceSchedules().getValues(resource))
			model.getSchedules().unselect(schedule);
		for (ModelCategory category:model.getDataGraph().getResourceCategories().getValues(resource))
			model.getCategories().unselect(category);
		for (ModelStaticCoefficient coeff:model.getDataGraph().getResourceCoefficients().getValues(resource))
			model.getCoefficients().unselect(coeff);
	}

	@Override
	protected void fireObjectAdded(ISimpleResource obj)
	{
		// Called before selectDependencies, so listeners learn of the resource before its skills,
		// schedules, categories and coefficients.
		for (SelectionListener listener:model.getListeners())listener.resourceAdded(obj);
		
	}

	@Override
	protected void fireObjectRemoved(ISimpleResource obj)
	{
		for (SelectionListener listener:model.getListeners())listener.resourceRemoved(obj);
		
	}

}
