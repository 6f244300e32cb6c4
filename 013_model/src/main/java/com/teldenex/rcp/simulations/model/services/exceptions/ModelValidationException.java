package com.teldenex.rcp.simulations.model.services.exceptions;

/**
 * 
 * Describes an exception in case of model validation failure
 * 
 */
public class ModelValidationException extends Exception {

	/**
	 * Checked exception for failed model validation, built from a message or a cause.
	 */
	public ModelValidationException(String msg){
		super(msg);
	}
	
	public ModelValidationException(Exception ex){
		super(ex);
	}
	
}
