/*
 * Shows a ProgressSession as a main line of the conflict log, with the session passed to the
 * parent class and also kept as a typed field. The tooltip is the session's slash-separated path
 * from its root, and the source name is the name of the session's context. Both need the inherited
 * isValid check to pass and are null otherwise.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.IConflictLogLine;

public class ConflictLogProgressSessionMainLine extends ConflictLogMainLine implements IConflictLogLine
{
	private ProgressSession session;

	public ConflictLogProgressSessionMainLine(Context currentContext, ProgressSession session)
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
			// A session without a context yields null, the same result as an invalid line.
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
