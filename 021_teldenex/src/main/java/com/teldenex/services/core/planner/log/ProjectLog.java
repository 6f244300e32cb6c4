/*
 * Holds the log for one project. It stores goal values keyed by goal type and renders them under
 * an anchored project heading. Requirement logs are created on demand per permanent requirement.
 * Goals print in HashMap iteration order, not insertion order, and getText does not include the
 * requirement logs.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.planner.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class ProjectLog extends TextLog
{
	public Project														proj;
	private final Map<PermanentRequirement, RequirementLog>	requirements;
	private final Map<TypeGoal, Long>						goals	= new HashMap<TypeGoal, Long>();

	ProjectLog(Project project)
	{
		this.proj = project;
		requirements = new HashMap<PermanentRequirement, RequirementLog>();
	}

	public void addGoal(TypeGoal goal, Long value)
	{
		// Adding a goal of a type already present replaces its earlier value.
		goals.put(goal, value);
	}

	private String getLabel()
	{
		return proj.getName();
	}

	String getText(Scheduler scheduler)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<br> Project '");
		sb.append("<a name='" + getAnchor(proj) + "'>");
		sb.append(getLabel()).append("' </a>");
		sb.append("<br>-----------------------------<br>");
		for (Map.Entry<TypeGoal, Long> entry : goals.entrySet())
		{
			sb.append("\n<br>Goal " + entry.getKey()).append(" : ").append(entry.getValue());
		}
		return sb.toString();
	}

	public RequirementLog getLog(PermanentRequirement req)
	{
		// Created on first request; later calls return the same instance, so callers can fill it
		// in step by step.
		if (!requirements.containsKey(req))
		{
			requirements.put(req, new RequirementLog(req));
		}
		return requirements.get(req);
	}
}
