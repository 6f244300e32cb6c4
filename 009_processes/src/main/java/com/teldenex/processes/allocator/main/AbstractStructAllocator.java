package com.teldenex.processes.allocator.main;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.iterator.ListIteratorIntervalScheduleTask;
import com.teldenex.processes.set.client.SetIntervalClient;

import java.util.ListIterator;

/**
 * Structure mandatory to allocator job in calendar
 **/
public abstract class AbstractStructAllocator {
	//Select if need to force the resource capacity 
	protected 	SchedulerConstraint 						schedulerConstraint = null;
	//Structure dynamic only for FC mode
	//Class de traitement du décision tree 
	/**
	 * Iterator FC & Intervalle dynamic !
	 */
	private ListIteratorIntervalScheduleTask 				iterIntrvl = null;
	
	/**
	 * Constructor by default
	 */
	public AbstractStructAllocator() {
		// Creating the iterator here lets getIterator dereference iterIntrvl until terminate is
		// called.
		this.createIterIntrvl();
	}
	
	/**
	 * Terminate method => free memory
	 */
	public void terminate() {
		if (this.iterIntrvl != null)
			this.iterIntrvl.terminate();
		this.iterIntrvl = null;
	}
	
	/**
	 * Create Iterator on interval. Be careful => this type of numerator can't be used in Parallel Processing because it is using state.  
	 */
	protected void createIterIntrvl() {
		// Any previous iterator is terminated before it is replaced.
		if (this.iterIntrvl != null)
			this.iterIntrvl.terminate();
		this.iterIntrvl = null; 
		this.iterIntrvl = new ListIteratorIntervalScheduleTask();
	}
	
	/**
	 * Return iterator on client list precedent or New iterator in FAC in FC mode 
	 */
	protected ListIterator<IInterval> getIterator(AbstractInterval intrvl, SetIntervalClient setIntervalClient, int direction) {
		ListIterator<IInterval> iter = null;
		// The stored iterator is reused only when both reference fields are set and
		// isIteratorCorrect accepts the direction and interval. Otherwise a fresh iterator starts
		// at the head of the client list.
		this.iterIntrvl.checkNullIterator();
		if (this.iterIntrvl.getIterREF() != null && this.iterIntrvl.getIntrvlREF() != null) {
			if (!this.iterIntrvl.isIteratorCorrect(direction, intrvl))
				iter = setIntervalClient.getClientList().listIterator();
			else
				iter = this.iterIntrvl.getIterREF();
		} else 
			iter = setIntervalClient.getClientList().listIterator();
		return (iter);
	}

	public SchedulerConstraint getSchedulerConstraint() {
		return (this.schedulerConstraint);
	}

	public void setSchedulerConstraint(SchedulerConstraint schedulerConstraint) {
		this.schedulerConstraint = schedulerConstraint;
	}

}
