package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictLogLine;

/**
 * This abstract class specifies what should be a main line in the
 * conflict log.
 * 
 */
public abstract class ConflictLogMainLine extends ConflictLogLine
{
	/**
	 * Hands the current context and the restricted object straight to ConflictLogLine. Subclasses
	 * add only the display text.
	 */
	public ConflictLogMainLine(Context currentContext, Restricted restricted)
	{
		super(currentContext, restricted);
	}
}
