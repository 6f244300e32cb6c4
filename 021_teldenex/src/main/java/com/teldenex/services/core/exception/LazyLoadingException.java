/*
 * Unchecked exception that needs both a message and a cause.
 */
package com.teldenex.services.core.exception;

public class LazyLoadingException
	extends CoreRuntimeException
{

	public LazyLoadingException(String message, Throwable t) {
		super(message, t);
	}

}
