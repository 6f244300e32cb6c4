/*
 * Delete check shared by the calendar validators: an object that is not an AbstractCalendar, or a
 * calendar reporting itself as used, is refused with an error result. Otherwise deletion is
 * allowed without consulting the NodeValidator implementation.
 */
package com.teldenex.rcp.simulations.model.validators.calendar;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

public abstract class AbstractCalendarValidator extends NodeValidator {

	@Override
	public ValidationResult validateForDelete(Object pToDelete) {

		if (!(pToDelete instanceof AbstractCalendar)){
			return ValidationResult.getErrorResult("Not a Calendar instance");	
		}
		
		if (((AbstractCalendar) pToDelete).isUsed()){
			return ValidationResult.getErrorResult("This Calendar is used, deletion is forbidden");
		}
		
		return ValidationResult.getValidResult();
	}

}
