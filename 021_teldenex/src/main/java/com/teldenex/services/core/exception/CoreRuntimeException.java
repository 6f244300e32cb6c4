/*
 * Unchecked exception that wraps a cause, with or without a message; LazyLoadingException extends
 * it.
 */
package com.teldenex.services.core.exception;

public class CoreRuntimeException
	extends RuntimeException
{

	public CoreRuntimeException(Throwable t) {
		super(t);
	}

	public CoreRuntimeException(String message, Throwable t) {
		super(message, t);
	}

}
