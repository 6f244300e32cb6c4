/*
 * Supplies IntervalWorkProfile instances for a span and quantity, from a PoolIntervalWorkProfile
 * or, after terminate, from the constructor, then resets two profile fields on either path.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalWorkProfile;

public class FactoryIntervalWorkProfile  extends AbstractFactoryObject<IntervalWorkProfile>{
    
	
	/**
	 * Constructor
	 */
	public FactoryIntervalWorkProfile(){
		pool=new PoolIntervalWorkProfile();		
	}
	
	
	/**
	 * Creation d' un nouveau IntervalWorkProfile
	 *
	 * @param begin
	 * @param end
	 * @param quantity
	 * @return
	 */
	public IntervalWorkProfile getNewIntervalWorkProfile(long begin,long end,double quantity){
		IntervalWorkProfile interval=null;
		
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(begin);
		   interval.setEnd(end);
		   interval.setQuantity(quantity);
		   // The initial quantity starts equal to the quantity, matching the three-argument
		   // constructor in the other branch.
		   interval.setInitialQuantity(quantity);
		}		
		else 
			interval= new IntervalWorkProfile(begin,end,quantity);
		
		// Runs after both branches, so pooled and newly built instances alike leave with
		// coefficient -1 and no periodical intensity counter.
		interval.setPositionCoefficient(-1);
		interval.setCounterPeriodicalIntensity(null);
		
		return interval;
	}
}
