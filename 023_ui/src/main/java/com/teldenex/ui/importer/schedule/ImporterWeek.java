package com.teldenex.ui.importer.schedule;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;

/**
 * Holds one ImporterDay per weekday. A weekday never set returns null from getDay.
 */
public final class ImporterWeek {
		
	/**
	 * Day Monday
	 */
	private ImporterDay dayMonday;

	/**
	 * Day Tuesday
	 */
	private ImporterDay dayTuesday;

	/**
	 * Day Wednesday
	 */
	private ImporterDay dayWednesday;

	/**
	 * Day Thursday
	 */
	private ImporterDay dayThursday;

	/**
	 * Day Friday
	 */
	private ImporterDay dayFriday;

	/**
	 * Day Saturday
	 */
	private ImporterDay daySaturday;

	/**
	 * Day Sunday
	 */
	private ImporterDay daySunday;
	
	
	/**
	 * Returns the day described on the enumerated value passed as a parameter.
	 * @param enumDay
	 * @return ImporterDay
	 * @throws Exception
	 */
	public ImporterDay getDay(ImporterDaysEnum enumDay) throws Exception{
		
		// A null enumDay throws NullPointerException at this switch, before any case is checked.
		switch(enumDay){
			case MONDAY:
				return dayMonday;
			case TUESDAY:
				return dayTuesday;
			case WEDNESDAY:
				return dayWednesday;
			case THRUSDAY:
				return dayThursday;
			case FRIDAY:
				return dayFriday;
			case SATURDAY:
				return daySaturday;
			case SUNDAY:
				return daySunday;
			// Reached only if ImporterDaysEnum has a constant other than the seven handled here.
			default:
				throw new Exception("The enumeration day is not a valid one");
		}
	}
	
	/**
	 * Assign value to the day set up in the first parameter
	 * @param enumDay
	 * @param day
	 * @throws Exception
	 */
	public void setDay(ImporterDaysEnum enumDay, ImporterDay day) throws Exception{
		// Passing null as day clears that weekday.
		switch(enumDay){
			case MONDAY:
				dayMonday=day;
				break;
			case TUESDAY:
				dayTuesday=day;
				break;
			case WEDNESDAY:
				dayWednesday=day;
				break;
			case THRUSDAY:
				dayThursday=day;
				break;
			case FRIDAY:
				dayFriday=day;
				break;
			case SATURDAY:
				daySaturday=day;
				break;
			case SUNDAY:
				daySunday=day;
				break;
			default:
				throw new Exception("The enumeration day is not a valid one");
			}
	}
}
