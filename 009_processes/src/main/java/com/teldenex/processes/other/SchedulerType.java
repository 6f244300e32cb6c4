/*
 * Two scheduling modes, infinite capacity and finite capacity.
 */
package com.teldenex.processes.other;

public enum SchedulerType {
	INFINITE_CAPACITY,FINITE_CAPACITY;
}
