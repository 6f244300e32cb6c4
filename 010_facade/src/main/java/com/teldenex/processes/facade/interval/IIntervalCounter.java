package com.teldenex.processes.facade.interval;

/**
 * Interval to report counter information
 */
public interface IIntervalCounter {

	/** The begin time of this interval */
	long getBegin();

	/** The end time of this interval */
	long getEnd();
}
