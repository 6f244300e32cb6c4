package com.teldenex.commons.rules;

import java.util.ArrayList;
import java.util.List;

/**
 * A validation exception for checks that have no rule of their own: each message becomes a fault.
 */
public class GenericValidationException extends ValidationException {

	private static final long serialVersionUID = 1L;

	public GenericValidationException(String[] messages) {
		super(faults(messages));
	}

	private static List<ValidationFault> faults(String[] messages) {
		List<ValidationFault> faults = new ArrayList<ValidationFault>(messages.length);
		for (String message : messages)
			faults.add(new ValidationError(message));
		return faults;
	}
}
