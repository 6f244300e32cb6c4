package com.teldenex.services.facade.exception;

/* ---------------------------------------------------------------------------
 * 
 * The generic service exception. 
 * 
 * ------------------------------------------------------------------------- */

public class StorageException extends ServiceException {

	/** Error code */
	
	private final IErrorCode errorCode;

	/** Constructor with error code and parent */
	
	protected StorageException (IErrorCode c, Throwable parent) {
		super(c.getErrorMessage(), parent);
		errorCode = c;
	}

	/** Constructor with error code */
	
	protected StorageException (IErrorCode c) {
		super(c.getErrorMessage());
		errorCode = c;
	}
	
	/** Constructor with parent */
	
	public StorageException (Throwable cause) {
		// A null cause throws NullPointerException here, and a cause without a message gives a
		// null message.
		super(cause.getMessage());
		// Wraps a cause that has no enum code; getErrorMessage returns the cause's message.
		errorCode = new IErrorCode() {
			@Override
			public String getErrorMessage() {
				return cause.getMessage();
			}
		};
	}	

	/** Returns the error code */
	
	public IErrorCode getErrorCode () {
		return errorCode;
	}
}
