package com.teldenex.rcp.simulations.model.services;

/**
 * Exception to make the difference between the synchronisation problems and the
 * other errors
 */
public class RuntimeSynchronisationException extends RuntimeException {

	/**
	 * Default message used when only a cause is given
	 */
	private static final String Message =
			"Synchronization Problem. You have to log off and then log on in order to update your data";
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3097914854612599547L;

	/**
	 * Constructor
	 */
	public RuntimeSynchronisationException() {
		// Leaves both message and cause null.
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 */
	public RuntimeSynchronisationException(final Throwable e) {
		// The fixed user-facing message replaces the cause's own text, so callers always get the
		// log off and log on hint.
		super(Message, e);
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param e
	 */
	public RuntimeSynchronisationException(final String message, final Throwable e) {
		super(message, e);
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public RuntimeSynchronisationException(final String message) {
		super(message);
	}
}
