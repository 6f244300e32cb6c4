/*
 * Shows an AbstractContext as a main line of the conflict log, handing the current context and the
 * object to the parent class and keeping a typed reference for names. The tooltip path and source
 * name are produced only when the inherited isValid check passes; otherwise both are null.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogAbstractContextMainLine extends ConflictLogMainLine implements IConflictLogLine
{
	private AbstractContext restrictedContext;

	public ConflictLogAbstractContextMainLine(Context currentContext, AbstractContext context)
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
			// Walks up getParent until it returns null, prepending each ancestor's name, so
			// context "b" under root "a" gives "/a/b".
			String str = "/" + ac.getName();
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
