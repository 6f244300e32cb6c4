/*
 * Counting modes that profiles and tasks return for both cost and revenue.
 */
package com.teldenex.processes.facade.task;

public enum TypeCounting {
	FULL_START, 
	FULL_END, 
	PRO_RATED,
	DAY,
	MONTH,
	NO
}
