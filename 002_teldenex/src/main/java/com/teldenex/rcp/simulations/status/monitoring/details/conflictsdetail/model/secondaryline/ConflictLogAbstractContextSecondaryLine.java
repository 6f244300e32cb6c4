/*
 * Presents an AbstractContext as a secondary line of the conflict log, built on
 * ConflictLogSecondaryLine, with the same label, nature and description as the main-line version
 * for the same object. The source name is the context's own name rather than that of a separate
 * owning context. The source name and the tooltip path are null when the inherited isValid check
 * fails.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.secondaryline;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogAbstractContextSecondaryLine extends ConflictLogSecondaryLine implements IConflictLogLine 
{
	private AbstractContext restrictedContext;

	public ConflictLogAbstractContextSecondaryLine(Context currentContext, AbstractContext context)
	{
		super(currentContext, context);
		this.restrictedContext = context;
	}
	
	public String getDescription()
	{
		return "Possible conflict: this object is used by the user";
	}

	public String getLabel()
	{
		return this.restrictedContext.getName();
	}

	public String getNature()
	{
		return "Simulation";
	}
	
	public String getTooltipsLabel()
	{
		if (isValid())
		{
			AbstractContext ac = this.restrictedContext;
			String str = "/" + ac.getName();
			// Each ancestor is prepended in turn, so the root's name ends up first.
			while (ac.getParent() != null)
			{
				ac = ac.getParent();
				str = "/" + ac.getName() + str;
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
			return this.restrictedContext.getName();
		}
		else
		{
			return null;
		}
	}
}
