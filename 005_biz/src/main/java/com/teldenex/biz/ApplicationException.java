package com.teldenex.biz;

/**
 * Failure of the application layer under the business objects, surfaced to the business layer.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 6981874242335445580L;

	public ApplicationException(Throwable cause) {
		super(cause);
	}
}
