/*
 * Holds the smallest long as a sentinel meaning no imposed date.
 */
package com.teldenex.processes.constants;

public class ConstValues 
{
	public static final long NO_IMPOSED_DATE = Long.MIN_VALUE;
}
