/*
 * Wraps the ascending or descending iterator of a SetIntervalWork, chosen once at construction:
 * direction 1 gives ascending order, any other value descending. A null set leaves the wrapped
 * iterator null, so hasNext reports false, next returns null and remove does nothing.
 */
package com.teldenex.processes.iterator;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.set.interval.SetIntervalWork;

import java.util.Iterator;

/**
 * Iterator pour le SetIntervalWork
 */
public class IteratorIntervalWork implements Iterator<IntervalWork> {

	private int direction=1;
	private Iterator<IntervalWork> iter=null;
	
	/**
	 * Constructor
	 * @param listInterval
	 * @param direction. 1 => ascending, otherwise descending
	 */
	public IteratorIntervalWork(SetIntervalWork listInterval,int direction) {
		this.direction=direction;
		createIterator(listInterval);
	}
	
	/**
	 * Contructor. Ascending: t(i) < t(i+1)
	 * @param listInterval
	 */
	public IteratorIntervalWork(SetIntervalWork listInterval) {
	        this.direction=1;
	        createIterator(listInterval);
	}

        /**
         * Depends on the direction field, so the constructors set it first; the one-argument form
         * always iterates ascending.
         */
        private void createIterator(SetIntervalWork listInterval) {
                if (listInterval!=null)
                {
                        if (direction==1)
                                iter = listInterval.iterator();
                        else
                                iter = listInterval.descendingIterator();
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
	public IntervalWork next() {
		if (iter!=null)
			return iter.next();
		else
			return null;
	}
	

	/** {@inheritDoc} */
	public void remove() {
		if (iter!=null)
			 iter.remove();
	}

}
