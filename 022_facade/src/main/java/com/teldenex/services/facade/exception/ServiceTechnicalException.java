package com.teldenex.services.facade.exception;

/* ---------------------------------------------------------------------------
 *
 * Exception denoting a problem with the service fact of a client operation.
 * For example, a service operation that cannot be performed because the database
 * is locked.
 *
 * --------------------------------------------------------------------------- */

public class ServiceTechnicalException extends StorageException {

	public ServiceTechnicalException (TechnicalError error) {
		super(error);
	}

	/**
	 * Parent becomes the cause, but the message still comes from the error's bundle text.
	 */
	public ServiceTechnicalException (TechnicalError error, Throwable parent) {
		super(error, parent);
	}
}
