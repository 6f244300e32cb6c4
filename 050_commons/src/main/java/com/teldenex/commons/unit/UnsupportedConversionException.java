package com.teldenex.commons.unit;

/**
 * Thrown when a quantity cannot be converted exactly from one unit to another (for example days
 * to months, whose length varies).
 */
public class UnsupportedConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedConversionException(String message) {
		super(message);
	}
}
