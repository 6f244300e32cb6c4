/*
 * Domain exception subtype constructed from a message only.
 */
package com.teldenex.services.core.exception;

import com.teldenex.commons.exception.DomainException;

public class InvalidStateException
	extends DomainException
{
	public InvalidStateException(String msg)
	{
		super(msg);
	}
}
