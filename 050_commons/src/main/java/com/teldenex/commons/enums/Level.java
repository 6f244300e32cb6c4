package com.teldenex.commons.enums;

/**
 * Severity of a validation message, from the lowest to the highest.
 */
public enum Level {
	WARNING, ERROR
}
