/*
 * Carries a failure as a CoreException, built either from a message or from a wrapped cause.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.services.core.exception.CoreException;

/**
 * Exception raised while processing XML
 */
public class XMLException extends CoreException {

	public XMLException(String message) {
		super(message);
	}		

	public XMLException(Throwable t) {
		super(t);
	}
}
