package com.teldenex.rcp.simulations.commons.wizard.data.tools;

/**
 * The days of a week as the import readers key their working-day figures.
 */
public enum ImporterDaysEnum {
	MONDAY, TUESDAY, WEDNESDAY, THRUSDAY, FRIDAY, SATURDAY, SUNDAY
}
