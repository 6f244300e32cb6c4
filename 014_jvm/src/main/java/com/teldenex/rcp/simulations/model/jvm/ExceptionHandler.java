/*
 * Converts exceptions raised in the model into ModelException: service exceptions keep their
 * message and cause, and validation faults become a ModelValidationException.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelValidationException;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * Handle Exception raised by class of the model 
 */
public abstract class ExceptionHandler {

	public static ModelException handleServiceException(ServiceException e) {
		return new ModelException(e.getMessage(), e);
	}

	public static ModelException handleValidationException(ValidationException e) {
		List<ValidationFault> faults = e.getFaults();
		StringBuilder message = new StringBuilder();
		for (ValidationFault fault : faults) {
			message.append(fault.getMessage());
		}
		// Fault messages are joined with no separator, so faults "A" and "B" with message "M" give
		// "AB\nM"; with no faults the text starts with the newline.
		message.append("\n");
		message.append(e.getMessage());
		return new ModelException(new ModelValidationException(message.toString()));
	}
}
