package com.teldenex.rcp.simulations.model.services.exceptions;

/**
 * An exception thrown when trying to modifying read only data
 *
 */
public class ReadOnlyException extends ModelException {

	/**
	 * Subclass of ModelException, so handlers for ModelException also catch it.
	 */
	public ReadOnlyException(String message, Throwable cause){
		super(message, cause);
	}
	
	public ReadOnlyException(String message){
		super(message);
	}
	
	public ReadOnlyException(Throwable cause){
		super(cause);
	}
}
