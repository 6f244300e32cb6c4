package com.teldenex.commons.rules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Thrown when a change breaks validation rules: it carries the faults found, or only a message.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<ValidationFault> faults;

	public ValidationException(String message) {
		super(message);
		this.faults = Collections.emptyList();
	}

	public ValidationException(ValidationFault[] faults) {
		this(Arrays.asList(faults));
	}

	/**
	 * The message is made of the faults' messages, one a line.
	 */
	public ValidationException(List<ValidationFault> faults) {
		super(join(faults));
		this.faults = Collections.unmodifiableList(new ArrayList<ValidationFault>(faults));
	}

	private static String join(List<ValidationFault> faults) {
		StringBuilder sb = new StringBuilder();
		for (ValidationFault fault : faults) {
			if (sb.length() > 0)
				sb.append('\n');
			sb.append(fault.getMessage());
		}
		return sb.toString();
	}

	/**
	 * @return the faults, empty when the exception has only a message
	 */
	public List<ValidationFault> getFaults() {
		return faults;
	}
}
