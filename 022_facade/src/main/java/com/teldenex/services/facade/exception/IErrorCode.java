package com.teldenex.services.facade.exception;

/* ---------------------------------------------------------------------------
 * 
 * Error code interface.
 * 
 * ------------------------------------------------------------------------- */

public interface IErrorCode {

	/** Returns the error message */
	
	public String getErrorMessage();

}
