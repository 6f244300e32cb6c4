/*
 * Reads and writes a Long value on an object of type E; setting may fail with CoreException or
 * ValidationException.
 */
package com.teldenex.services.core.util;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;

public interface Valuable<E> {

	Long getValue(E object);

	void setValue(E object, Long value) throws CoreException, ValidationException;
}
