/*
 * Iterates the client list of a SetIntervalClient, in ascending order when direction is 1 and
 * descending for any other value, and treats a null set as empty by reporting no elements and
 * returning null. nextIntervalTask wraps each element in a single IntervalScheduleTask created
 * with the iterator and reused on every call, so a caller holding a returned task sees its
 * interval change on the next call.
 */
package com.teldenex.processes.iterator;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.set.client.SetIntervalClient;

import java.util.Iterator;

public class IteratorIntervalScheduleTask implements Iterator<IInterval> {

	private int direction=1;
	private Iterator<IInterval> iter=null;
	private IntervalScheduleTask currentIntervalScheduleTask = new IntervalScheduleTask();

	/**
	 * Constructor
	 * @param listInterval
	 * @param direction. 1 => ascending, otherwise descending
	 */
	public IteratorIntervalScheduleTask(SetIntervalClient listInterval,int direction) {
		this.direction=direction;
		createIterator(listInterval);
	}
	
	/**
	 * Contructor. Ascending: t(i) < t(i+1)
	 * @param listInterval
	 */
	public IteratorIntervalScheduleTask(SetIntervalClient listInterval) {
	        this.direction=1;
	        createIterator(listInterval);
	}

        /**
         * Reads the direction field, so both constructors assign it before calling this.
         */
        private void createIterator(SetIntervalClient listInterval) {
                if (listInterval!=null)
                {
        	        if (direction==1)
        	                iter = listInterval.getClientList().iterator();
        	        else
        	                iter = listInterval.getClientList().descendingIterator();
                }
        }

	/** {@inheritDoc} */
	public boolean hasNext() {
		if (iter!=null)
			return iter.hasNext();
		else
			return false;
	}

	/** {@inheritDoc} */
	public IInterval next() {
		if (iter!=null)
			return iter.next();
		else
			return null;
	}
	
	/**
	 * Renvoi l'élément suivant.
	 * @return IntervalScheduleTask
	 */
	public IntervalScheduleTask nextIntervalTask() {
		
		IInterval clientInterval = null;
		
		if (iter!=null)
			clientInterval= iter.next();
		// Runs even when the iterator is null, which leaves the shared task with a null client
		// interval.
		currentIntervalScheduleTask.setClientInterval(clientInterval);
		return currentIntervalScheduleTask;
	}

	/** {@inheritDoc} */
	public void remove() {
		if (iter!=null)
			 iter.remove();
	}
}
