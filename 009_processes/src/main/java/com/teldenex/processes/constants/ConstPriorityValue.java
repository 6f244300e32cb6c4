/*
 * Priority levels as integers, numerically ordered HIGH, then NORMAL, then LOW.
 */
package com.teldenex.processes.constants;

/**
 * Priority values
 */
public class ConstPriorityValue 
{
	public static final int HIGH = -1;
	
	public static final int NORMAL = 0;
	
	public static final int LOW = + 1;
}
