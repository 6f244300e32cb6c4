package com.teldenex.processes.facade.interval;

/**
 * This interface is the slave external interface to an interval
 */
public interface IInterval extends IBasicInterval {

	/** Return the beginning of the interval */
	@Override
	long getBegin();

	/** Return the end of the interval */
	@Override
	long getEnd();

	/** Return the capacity of the interval
	 * Can be a negative number */
	double getCapacity();

	/** Return the position coefficient */
	int getPositionCoefficient();

}
