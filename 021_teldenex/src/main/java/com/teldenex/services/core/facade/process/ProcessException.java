/*
 * Error of the process facade; unchecked, since it extends ConsistentDataException.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.services.core.exception.ConsistentDataException;

public class ProcessException
	extends ConsistentDataException
{
	public ProcessException(String message) {
		super(message);
	}
}
