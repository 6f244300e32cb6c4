/*
 * Shows a ResourceSet as a main line of the conflict log. The constructor accepts only a
 * ResourceSet but stores it as a Resource, whose name, parent and context are all that the methods
 * read. The tooltip and source name are computed only when the inherited isValid check passes, and
 * are null otherwise.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogResourceMainLine extends ConflictLogMainLine implements IConflictLogLine
{
	private Resource resource;

	public ConflictLogResourceMainLine(Context currentContext, ResourceSet resource)
	{
		super(currentContext, resource);
		this.resource = resource;
	}

	public String getDescription()
	{
		return "Possible conflict: this object is used by the user";
	}

	public String getLabel()
	{
		return this.resource.getName();
	}
	
	public String getNature()
	{
		return "Resource";
	}

	public String getTooltipsLabel()
	{
		if (isValid())
		{
			Resource res = this.resource;
			String str = "/" + res.getName();
			// Prepends each ancestor's name until a resource with no parent is reached, giving a
			// root-first path such as "/a/b".
			while (res.getParent() != null)
			{
				res = res.getParent();
				str = "/" + res.getName() + str;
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
			Context context = this.resource.getContext();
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
