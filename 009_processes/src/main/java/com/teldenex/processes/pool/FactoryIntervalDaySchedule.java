/*
 * Supplies IntervalDaySchedule instances for a begin, end and quantity, from a
 * PoolIntervalDaySchedule or, once terminate has set the pool to null, from the constructor.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalDaySchedule;

public class FactoryIntervalDaySchedule  extends AbstractFactoryObject<IntervalDaySchedule>{
	
	
	/**
	 * Constructor
	 */
	public FactoryIntervalDaySchedule(){
		pool=new PoolIntervalDaySchedule();		
	}
	
	
	
	/**
	 * Creation d' un nouveau IntervalDaySchedule
	 *
	 * @param s
	 * @param e
	 * @param q
	 * @return
	 */
	public IntervalDaySchedule getNewIntervalDaySchedule(long s,long e,double q){
		IntervalDaySchedule interval=null;
		
		// The pool's new objects start as (0,0,0), so begin, end and quantity must all be set
		// here.
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(s);
		   interval.setEnd(e);
		   interval.setQuantity(q);
		}		
		else 
			interval= new IntervalDaySchedule(s,e,q);
		
		return interval;
	}
}
