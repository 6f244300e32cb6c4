/*
 * Singleton calendar validator, created on the first getInstance call; it adds nothing to the
 * inherited delete check.
 */
package com.teldenex.rcp.simulations.model.validators.calendar;

public class CalendarValidator extends AbstractCalendarValidator {

	private static CalendarValidator instance;
	
	private CalendarValidator(){	
	}
	
	public static CalendarValidator getInstance() {
		
		if (instance == null){
			instance = new CalendarValidator();
		}
		
		return instance;
	}
}
