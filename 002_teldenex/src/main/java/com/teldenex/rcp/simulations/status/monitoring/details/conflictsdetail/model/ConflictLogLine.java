/*
 * Base for conflict lines that keeps the context and restricted object they describe and orders
 * lines by the source name the subclass reports.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;

public abstract class ConflictLogLine implements IConflictLogLine {

	private Context context;
	private Restricted restricted;

	/**
	 * Return a boolean that represents the object validity
	 * 
	 * @return
	 */
	protected boolean isValid() {
		// Valid only when both constructor arguments were non-null.
		if (context != null && restricted != null)
			return true;
		return false;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - Context -
	 * @param restricted
	 *            - Restricted -
	 */
	public ConflictLogLine(Context context, Restricted restricted) {
		this.context = context;
		this.restricted = restricted;
	}

	@Override
	public abstract String getDescription();

	@Override
	public int compareTo(IConflictLogLine aLine) {
		// Ordering is a String comparison of getCurrentUserContextSourceName on both lines, so a
		// line reporting "A" sorts before one reporting "B".
		return this.getCurrentUserContextSourceName().compareTo(aLine.getCurrentUserContextSourceName());
	}

}
