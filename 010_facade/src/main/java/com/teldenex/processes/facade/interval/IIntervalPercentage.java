package com.teldenex.processes.facade.interval;

/**
 * interval to report percentage
 */
public interface IIntervalPercentage {

	/** The begin percentage of this interval */
	long getStartPercentage();

	/** The end percentage of this interval */
	long getEndPercentage();

   /** The capacity coefficient of this interval */
	double getCoefficient();
}
