/*
 * Supplies IntervalProcess instances for a begin and end, from a PoolIntervalProcess or, after
 * terminate has set the pool to null, from the two-argument constructor.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalProcess;

public class FactoryIntervalProcess  extends AbstractFactoryObject<IntervalProcess>{
	
	/**
	 * Constructor
	 */
	public FactoryIntervalProcess(){
		pool=new PoolIntervalProcess();		
	}
	
	
	/**
	 * Creation d' un nouveau IntervalProcess
	 *
	 * @param begin
	 * @param end
	 * @return
	 */
	public IntervalProcess getNewIntervalProcess(long begin,long end){
		IntervalProcess interval=null;
		
		// The pool's new objects start as (0,0), and restored ones come back from clearAll, so
		// both bounds are set each time.
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(begin);
		   interval.setEnd(end);
		}		
		else 
			interval= new IntervalProcess(begin,end);
		
		return interval;
	}
}
