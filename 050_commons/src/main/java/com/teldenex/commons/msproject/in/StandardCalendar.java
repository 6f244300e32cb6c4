package com.teldenex.commons.msproject.in;

/**
 * The standard working day applied by an import: 7 or 8 hours.
 */
public enum StandardCalendar {
	CAL_7_HOURS, CAL_8_HOURS
}
