/*
 * Gives a display name for each of the time units listed below, each read once from a resource
 * bundle when the class initialises.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class TimeUnitDic {
	
	/**
	 * Declared above the constants so it exists when their initialisers call getText; any absent
	 * key stops the class from loading at all.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/timeUnitDic");
	
	private static String getText(String key) {
		return bundle.getString(key);
	}

	//------------------------------------------------//
	//-- LABEL CONSTANTS                             -//
	//------------------------------------------------//		
		public static final String TIME_UNIT_HOUR_NAME = getText("time.unit.hour.name");
		public static final String TIME_UNIT_QUARTDAY_NAME = getText("time.unit.quartday.name");
		public static final String TIME_UNIT_WEEK_NAME = getText("time.unit.week.name");
		public static final String TIME_UNIT_YEAR_NAME = getText("time.unit.year.name");
		public static final String TIME_UNIT_DAY_NAME = getText("time.unit.day.name");
		public static final String TIME_UNIT_MONTH_NAME = getText("time.unit.month.name");
		public static final String TIME_UNIT_MINUTE_NAME = getText("time.unit.minute.name");
		public static final String TIME_UNIT_MILISECONDE_NAME = getText("time.unit.miliseconde.name");
		public static final String TIME_UNIT_SECONDE_NAME = getText("time.unit.seconde.name");

}
