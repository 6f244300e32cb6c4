package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.rcp.simulations.model.services.context.Context;

import org.joda.time.DateTime;

/**
 * Interface for the KPIs which calculates date values.
 *
 */
public interface IDateKPI extends IKPIType
{

	/**
	 * Returns a date instead of a number, taken from a Context rather than a planner.
	 */
	DateTime getValue(Context context);

}
