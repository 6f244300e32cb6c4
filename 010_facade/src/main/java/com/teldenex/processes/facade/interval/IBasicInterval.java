package com.teldenex.processes.facade.interval;

/**
 * This interface is the slave external interface to an interval
 */
public interface IBasicInterval {

	/** Return the beginning of the interval */
	long getBegin();

	/** Return the end of the interval */
	long getEnd();

}
