/*
 * Supplies IntervalProcess objects bounded by a begin and end, drawn from a PoolIntervalProcess,
 * or constructed directly once terminate() has left the pool null.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.pool.main.PoolIntervalProcess;

public class FactoryIntervalProcess extends AbstractFactoryObject <IntervalProcess>{
	
	public FactoryIntervalProcess () {
		pool = new PoolIntervalProcess();
	}
	
	public IntervalProcess getNewIntervalProcess(long begin, long end) {
		IntervalProcess interval = null;
		if (pool != null) {
			interval = pool.getObject();
			interval.setBegin(begin);
			interval.setEnd(end);
		} else {
			// Reached only after terminate(), because the constructor always sets the pool.
			interval = new IntervalProcess(begin, end);
		}
		return interval;
	}
	
}
