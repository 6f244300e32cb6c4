package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.secondaryline;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictLogLine;

/**
 * This abstract class specifies what should be a secondary line in the
 * conflict log.
 * 
 */
public abstract class ConflictLogSecondaryLine extends ConflictLogLine
{

	/**
	 * Hands the current context and the restricted object unchanged to ConflictLogLine. Subclasses
	 * only supply the display text.
	 */
	public ConflictLogSecondaryLine(Context currentContext, Restricted restricted)
	{
		super(currentContext, restricted);
	}

}
