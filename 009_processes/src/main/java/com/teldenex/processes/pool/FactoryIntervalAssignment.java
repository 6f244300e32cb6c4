/*
 * Supplies IntervalAssignment instances for a time span, quantity, task and target profile, taken
 * from a PoolIntervalAssignment while the pool exists and built directly after terminate has set
 * it to null.
 */
package com.teldenex.processes.pool;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class FactoryIntervalAssignment extends AbstractFactoryObject<IntervalAssignment> {

	
	/**
	 * Constructor
	 * 
	 */
	public FactoryIntervalAssignment(){
		pool=new PoolIntervalAssignment();		
	}
	
	
	/**
	 * Creation d' un nouveau IntervalAssignment
	 *
	 * @param allocateStartDate
	 * @param allocateEndDate
	 * @param quantity
	 * @param task
	 * @param profileTarget
	 * @return
	 */
	public IntervalAssignment getNewIntervalAssignment(long allocateStartDate,long allocateEndDate,double quantity,AbstractProcessTask task,AbstractProfile profileTarget){
		IntervalAssignment interval=null;
		
		// getObject puts the instance in the pool's locked list, where it stays until clearAll
		// hands it back to the free list; all five values are set because the instance may be
		// blank or recycled rather than built with these arguments.
		if (pool!=null){
		   interval=pool.getObject();	
		   interval.setBegin(allocateStartDate);
		   interval.setEnd(allocateEndDate);
		   interval.setQuantity(quantity);
		   interval.setTask(task);
		   interval.setProfileNecessary(profileTarget);
		}		
		else 
			interval= new IntervalAssignment(allocateStartDate,allocateEndDate,quantity,task, profileTarget);
		
		return interval;
	}
}
