package com.teldenex.rcp.simulations.model.services.exceptions;

/**
 * Failure while reading or changing the model (creation, update, deletion,
 * jobs); the transport's own exception is kept as the cause.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = -6250349185541326387L;

	public ModelException(String message) {
		super(message);
	}

	public ModelException(Throwable cause) {
		super(cause);
	}

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
