/*
 * Shows a ProjectTask as a main line of the conflict log, passing it to the parent class and
 * keeping it as a typed field. Its tooltip climbs the Task parent chain to build a root-first
 * path, and the source name comes from the project's context. Both return null when the inherited
 * isValid check fails.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogProjectTaskMainLine extends ConflictLogMainLine implements IConflictLogLine
{
	private ProjectTask project;

	public ConflictLogProjectTaskMainLine(Context currentContext, ProjectTask project)
	{
		super(currentContext, project);
		this.project = project;
	}

	public String getDescription()
	{
		return "Possible conflict: this object is used by the user";
	}

	public String getLabel()
	{
		return this.project.getName();
	}
	
	public String getNature()
	{
		return "Project";
	}

	public String getTooltipsLabel()
	{
		if (isValid())
		{
			Task t = this.project;
			// Starts with the project's own name and prepends each parent, so task "c" under "b"
			// under root "a" gives "/a/b/c".
			String str = "/" + t.getName();
			while (t.getParent() != null)
			{
				t = t.getParent();
				str = "/" + t.getName() + str;
			}
			return str;
		}
		else
		{
			return null;
		}
	}
	
	public String getCurrentUserContextSourceName()
	{
		if (isValid())
		{
			Context context = this.project.getContext();
			if(context != null)
			{
				return context.getName();
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
}
