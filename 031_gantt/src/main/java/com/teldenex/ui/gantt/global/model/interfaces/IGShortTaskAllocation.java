/*
 * Read-only summary of one task allocation: planned and realized dates, simulation and plan names,
 * rate and an over flag.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import org.joda.time.DateTime;

public interface IGShortTaskAllocation {

	DateTime getStart();

	DateTime getEnd();

	String getSimulationName();

	String getPlanName();

	double getRate();

	DateTime getRealizedStart();

	DateTime getRealizedEnd();

	String getRealizedDays();

	DateTime getPercentRealizedEnd();

	boolean isOver();


}
