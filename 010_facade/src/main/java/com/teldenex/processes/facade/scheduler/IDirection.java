/*
 * Ascending or descending order, used by ILevel and by the scheduler's priority lookups.
 */
package com.teldenex.processes.facade.scheduler;

public enum IDirection {
	ASC,
	DESC
}
