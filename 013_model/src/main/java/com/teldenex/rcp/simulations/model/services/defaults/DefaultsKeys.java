/*
 * Property names for values kept in the DefaultsStore file: ISO dates for the context and project
 * ranges, and ISO periods for the scheduling period and for one granularity per time unit.
 */
package com.teldenex.rcp.simulations.model.services.defaults;

public class DefaultsKeys {

	public static final String CONTEXT_STARTDATE = "defaults.context.startdate";
	public static final String CONTEXT_ENDDATE = "defaults.context.enddate";

	public static final String PROJECT_STARTDATE = "defaults.project.startdate";
	public static final String PROJECT_ENDDATE = "defaults.project.enddate";

	public static final String SCHEDULING_PERIOD = "defaults.scheduling.period";
	/**
	 * Holds the period that SchedulingDefaults reads and writes for TimeUnit.HOUR.
	 */
	public static final String SCHEDULING_GRANULARITY_QUARTER_DAY = "defaults.scheduling.granularity.quarterday";
	public static final String SCHEDULING_GRANULARITY_DAY = "defaults.scheduling.granularity.day";
	public static final String SCHEDULING_GRANULARITY_WEEK = "defaults.scheduling.granularity.week";
	public static final String SCHEDULING_GRANULARITY_MONTH = "defaults.scheduling.granularity.month";
	public static final String SCHEDULING_GRANULARITY_YEAR = "defaults.scheduling.granularity.year";

}
