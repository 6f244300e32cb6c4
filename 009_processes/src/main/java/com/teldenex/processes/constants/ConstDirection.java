package com.teldenex.processes.constants;

/**
 * DESC is derived from ASC, so it is always the negation, here -1.
 */
public class ConstDirection 
{
	/**
	 * Ascending order of importance.
	 */
	public static final int ASC = 1;
	
	/**
	 * Descending order of importance
	 */
	public static final int DESC = - ASC;
}
