package com.teldenex.services.facade.exception;

/* ---------------------------------------------------------------------------
 * 
 * Exception thrown by the service facade operations.
 * 
 * ------------------------------------------------------------------------- */

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Constructor with message */
	
	public ServiceException (String message) {
		super(message);
	}

	/** Constructor with message and parent */
	
	public ServiceException (String message, Throwable parent) {
		super(message, parent);
	}

	/** Constructor with parent */
	
	public ServiceException (Throwable parent) {
		super(parent);
	}
}
