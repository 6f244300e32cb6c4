/*
 * Implements SubSelection with nothing selected. Every getter returns a new, empty HashSet on each
 * call, so a caller that adds to one result changes neither this object nor any later result.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;

import java.util.HashSet;
import java.util.Set;

/**
 * Has no fields, so one instance can be shared by any number of callers.
 */
public class EmptySelectedContent implements 
	SubSelection
{
	public Set<ModelProject> getProjects()
	{
		return new HashSet<ModelProject>();
	}

	public Set<ISimpleResource> getSimpleResources()
	{
		return new HashSet<ISimpleResource>();
	}

	public Set<ModelStaticCoefficient> getCoefficients()
	{
		return new HashSet<ModelStaticCoefficient>();
	}

	public Set<ModelSchedule> getSchedules()
	{
		return new HashSet<ModelSchedule>();
	}

	public Set<ModelCategory> getCategories()
	{
		return new HashSet<ModelCategory>();
	}

	public Set<ModelSkill> getSkills()
	{
		return new HashSet<ModelSkill>();
	}

	public Set<ModelLevelSet> getLevelSets()
	{
		return new HashSet<ModelLevelSet>();
	}		
}
