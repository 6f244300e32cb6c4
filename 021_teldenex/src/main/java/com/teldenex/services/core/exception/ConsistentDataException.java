/*
 * Unchecked exception built from a message alone; ProcessException extends it.
 */
package com.teldenex.services.core.exception;

public class ConsistentDataException
	extends RuntimeException
{
	public ConsistentDataException(String message) {
		super(message);
	}
}
