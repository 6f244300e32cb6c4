/*
 * Gives localized labels for scheduling period settings, such as period start and end, precision
 * and granularity choices, each read once from a properties bundle when the class initializes.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 *  dictionary of Scheduling Periods
 */
public abstract class SchedulingPeriodsDic {
	 /**
	  * Must stay above the constants, because they are initialized in declaration order and call
	  * getText on this field.
	  */
	 private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/schedulingPeriodsDic"); //$NON-NLS-1$
	
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	
	public static final String PERIODS_IN_MONTH = SchedulingPeriodsDic.getText("periods.in.month");
	public static final String PERIOD_INTERMEDIATE_UNIT = SchedulingPeriodsDic.getText("period.intermediate.unit");
	public static final String PRECISION_NAME = SchedulingPeriodsDic.getText("precision.name");
	public static final String CHOOSE_GRANULARITIES_PERIODS = SchedulingPeriodsDic.getText("choose.granularities.periods");
	public static final String PERIOD_END = SchedulingPeriodsDic.getText("period.end");
	public static final String SCHEDULING_PRECISION_NAME = SchedulingPeriodsDic.getText("scheduling.precision.name");
	public static final String PERIOD_START = SchedulingPeriodsDic.getText("period.start");
	
}
