/*
 * Singleton calendar-folder validator, built on the first getInstance call; it uses the inherited
 * delete check unchanged.
 */
package com.teldenex.rcp.simulations.model.validators.calendar;

public class CalendarFolderValidator extends AbstractCalendarValidator {

	private static CalendarFolderValidator instance;
	
	private CalendarFolderValidator(){	
	}
	
	public static CalendarFolderValidator getInstance() {
		
		if (instance == null){
			instance = new CalendarFolderValidator();
		}
		
		return instance;
	}
}
