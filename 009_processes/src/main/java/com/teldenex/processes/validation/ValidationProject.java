/*
 * Accepts a planning time frame only when its start is strictly before its end, so equal bounds
 * fail.
 */
package com.teldenex.processes.validation;

import com.teldenex.processes.date.TimeFrame;

public abstract class ValidationProject {

	public static boolean projectDatesValidation(TimeFrame datePlanning) {
		boolean result = true;
		if (datePlanning.getStart() >= datePlanning.getEnd()) {
			result = false;
		}

		return result;
	}
}
