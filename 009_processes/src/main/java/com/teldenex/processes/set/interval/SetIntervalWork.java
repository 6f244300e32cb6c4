/*
 * Stores IntervalWork items in a linked list. add(E) skips intervals with no length and keeps a
 * running total of quantity and the lowest begin and highest end seen. Only that add(E) updates
 * these figures. Removals and LinkedList's other insert methods, such as addFirst or add(int, E),
 * leave them unchanged.
 */
package com.teldenex.processes.set.interval;

import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.iterator.IteratorIntervalWork;

import java.util.Iterator;
import java.util.LinkedList;

public class SetIntervalWork extends LinkedList<IntervalWork> {

	
	/* -------------------------------------------------------------------------
	* ATTRIBUTE
	---------------------------------------------------------------------------- */
	private double totalQuantity = 0;
	/**
	 * Starts at the extremes so the first updateLimit takes the interval's own bounds. For
	 * example, adding [5,10) sets the limits to 5 and 10.
	 */
	private long lowerLimit =  Long.MAX_VALUE;
	private long higherLimit = Long.MIN_VALUE;	
	
	
	
	/* -------------------------------------------------------------------------
	 * Free the memory 
	 * ---------------------------------------------------------------------------- */
	public void terminate() {
		
		// Walks the elements without removing any. CurveUtilisation.terminate clears the list
		// afterwards.
		IntervalWork e;
		Iterator<IntervalWork> iter = iterator();
		while (iter.hasNext()) {
			e = iter.next();
			e = null;
		}

	}
	
	
	
	/* -------------------------------------------------------------------------
	 * Override 
	 * ---------------------------------------------------------------------------- */
	public boolean add (IntervalWork i) {
		
		boolean result = true;
		
		// An interval whose length is zero or less is not stored, yet the method still reports
		// true.
		if (i.getLength()> 0) {
			
			updateLimit(i);
			totalQuantity += i.getQuantity();
			
			result = super.add(i);
		}
		
		return result;
	}

	/**
	 * Mise a jour des limites dans la liste
	 * 
	 * @param i	Intervalle
	 */
	private void updateLimit(AbstractIntervalProcess i) {
		
		lowerLimit = Math.min(lowerLimit, i.getBegin());
		higherLimit = Math.max(higherLimit, i.getEnd());		
	}
	
	

	/* -------------------------------------------------------------------------
	 * Getter / Setter
	 * ---------------------------------------------------------------------------- */
	public double getTotalQuantity() {
		return totalQuantity;
	}


	/* -------------------------------------------------------------------------
	 * Crée l'itérateur de la liste avec la direction donnée
	 * ---------------------------------------------------------------------------- */
	public IteratorIntervalWork createIterator(int direction) {
		
		IteratorIntervalWork iter = null;

		// The iterator is given this list itself.
		iter = new IteratorIntervalWork(this, direction);
			
		return iter;
	}
	
}
