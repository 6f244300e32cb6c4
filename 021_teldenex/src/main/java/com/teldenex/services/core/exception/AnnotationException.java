/*
 * Domain exception subtype built from a message alone.
 */
package com.teldenex.services.core.exception;

import com.teldenex.commons.exception.DomainException;

public class AnnotationException
	extends DomainException
{
	public AnnotationException(String msg)
	{
		super(msg);
	}
}
