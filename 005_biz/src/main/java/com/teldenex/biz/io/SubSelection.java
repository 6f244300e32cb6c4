/*
 * Read-only view of the selected leaf objects of each kind, as sets of projects, simple resources,
 * static coefficients, schedules, categories, skills and level sets; the content selection both
 * accepts one as its starting selection and exposes one.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

public interface SubSelection {

	public Set<ModelProject> getProjects();

	public Set<ISimpleResource> getSimpleResources();
	
	public Set<ModelStaticCoefficient> getCoefficients();

	public Set<ModelSchedule> getSchedules();

	public Set<ModelCategory> getCategories();

	public Set<ModelSkill> getSkills();

	public Set<ModelLevelSet> getLevelSets();

}
