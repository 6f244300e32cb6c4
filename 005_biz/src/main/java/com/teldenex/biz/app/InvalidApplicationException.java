package com.teldenex.biz.app;

import com.teldenex.biz.Application;

import java.util.Arrays;

/**
 * Runtime exception raised when an application does not match the current one.
 *
 *
 */
public class InvalidApplicationException extends RuntimeException {

	private static final long serialVersionUID = 4385956131160932893L;

	public InvalidApplicationException(final Application ... allowed) {
		// Message example: "Allowing applications [VEGA, SIRIUS] but current was TEST".
		super(new StringBuilder().append("Allowing applications ").append(Arrays.toString(allowed)).append(" but current was ").append(Application.current()).toString());
	}

}
