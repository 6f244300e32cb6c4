package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalWork;

public class FactoryIntervalWork  extends AbstractFactoryObject<IntervalWork>{
	
	
	/**
	 * Constructor
	 *
	 */
	public FactoryIntervalWork(){
		pool=new PoolIntervalWork();		
	}
	
	
	/**
	 * Creation d' un nouveau IntervalWork
	 *
	 * @param begin
	 * @param end
	 * @return
	 */
	public IntervalWork getNewIntervalWork(long begin,long end){
		IntervalWork interval=null;
		
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(begin);
		   interval.setEnd(end);
		   // Quantities are reset explicitly so a reused object does not keep earlier ones.
		   interval.setQuantity(0.0);
		   interval.setInitialQuantity(0.0);
		}		
		else 
			interval= new IntervalWork(begin,end);
		
		return interval;
	}
	
	
	/**
	 * Creation d' un nouveau IntervalWork
	 *
	 * @param begin
	 * @param end
	 * @param quantity
	 * @return
	 */
	public IntervalWork getNewIntervalWork(long begin,long end,double quantity){
		IntervalWork interval=null;
		
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(begin);
		   interval.setEnd(end);
		   // Both start from the given value; for example, 8.0 gives quantity 8.0 and
		   // initialQuantity 8.0.
		   interval.setQuantity(quantity);
		   interval.setInitialQuantity(quantity);
		}		
		else 
			interval= new IntervalWork(begin,end,quantity);
		
		return interval;
	}
	
}
