package com.teldenex.commons.msproject.in;

/**
 * How the calendars of an MS Project file become schedules.
 */
public enum Schedules {
	STANDARD
}
