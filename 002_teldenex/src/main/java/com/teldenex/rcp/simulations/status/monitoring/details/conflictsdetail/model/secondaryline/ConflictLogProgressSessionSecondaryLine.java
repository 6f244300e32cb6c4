/*
 * Presents a ProgressSession as a secondary line of the conflict log, extending
 * ConflictLogSecondaryLine and keeping the session as a typed field for naming. The tooltip is the
 * session's root-first slash path, and the source name is the name of the session's context. Both
 * are null when the inherited isValid check fails.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.secondaryline;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogProgressSessionSecondaryLine extends ConflictLogSecondaryLine implements IConflictLogLine 
{
	private ProgressSession session;

	public ConflictLogProgressSessionSecondaryLine(Context currentContext, ProgressSession session)
	{
		super(currentContext, session);
		this.session = session;	
	}
	
	public String getDescription()
	{
		return "Possible conflict: this object is used by the user";
	}

	public String getLabel()
	{
		return this.session.getName();
	}

	public String getNature()
	{
		return "Progress";
	}
	
	public String getTooltipsLabel()
	{
		if (isValid())
		{
			ProgressSession ps = this.session;
			String str = "/" + ps.getName();
			// Loops until it reaches a session without a parent, so session "s" under root "p"
			// gives "/p/s".
			while (ps.getParent() != null)
			{
				ps = ps.getParent();
				str = "/" + ps.getName() + str;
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
			Context context = this.session.getContext();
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
