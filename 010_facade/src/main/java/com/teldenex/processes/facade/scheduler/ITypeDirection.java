/*
 * Two scheduling directions, one of which ISchedulerProcess.getTypeDirectionScheduler returns.
 */
package com.teldenex.processes.facade.scheduler;

public enum ITypeDirection {
	
	FORWARD,
	BACKWARD
}
