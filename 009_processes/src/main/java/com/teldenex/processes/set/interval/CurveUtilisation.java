/*
 * Keeps a load curve as a linked list of intervals sorted by begin, each carrying a density. The
 * curve starts from one interval and is rebuilt around it as more intervals are added. add appends
 * at either end or calls insertInterval, which splits the overlapped pieces and sums the densities
 * of each overlap. getAvailableQuantity integrates the remaining headroom, densityMax minus
 * density, over a window. Both methods find their starting piece through a BinarySearchInterval
 * that wraps this same list, so every search sees the current curve.
 */
package com.teldenex.processes.set.interval;

import com.teldenex.processes.comparator.interval.CompBasicInterval;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;

import java.util.NavigableSet;
import java.util.TreeSet;

public class CurveUtilisation extends SetIntervalWork {

	
	/* -------------------------------------------------------------------------
	* ATTRIBUTE
	---------------------------------------------------------------------------- */
	private FactoryPoolObject factoryPoolObject = null;
	/**
	 * Wraps this list, so it must be created before any add that reaches the binary search.
	 */
	private BinarySearchInterval<IntervalWork> binarySearch = null;
	/**
	 * Scratch set used by insertInterval to order the split pieces before they are put back. It is
	 * cleared on each use. Pieces that the comparator treats as equal are kept only once.
	 */
	private final NavigableSet<IntervalWork> tree = new TreeSet<IntervalWork>(
			new CompBasicInterval());
	
	
	/* -------------------------------------------------------------------------
	 * CONSTRUCTOR
	 * ---------------------------------------------------------------------------- */
	public CurveUtilisation(FactoryPoolObject factoryPoolObject) {
		
		this.factoryPoolObject = factoryPoolObject;
		
		// Initialisation de la courbe de charge avec un unique interval
		// d'utilisation nulle
		initializeCurve(new IntervalWork(0, Long.MAX_VALUE));
	}

	
	/* -------------------------------------------------------------------------
	* CONSTRUCTOR
	---------------------------------------------------------------------------- */
	/**
	 * Initialisation de la courbe de charge avec un interval donné
	 * 
	 * @param interval
	 *            Interval initial
	 */
	public CurveUtilisation(IntervalWork interval, FactoryPoolObject factoryPoolObject) {
		
		this.factoryPoolObject = factoryPoolObject;	
		
		initializeCurve(interval);
	}

	
	/* -------------------------------------------------------------------------
	 * Initialisation pour l'enregistrement dans l'interval donné
	 * ---------------------------------------------------------------------------- */
	private void initializeCurve(IntervalWork interval) {
		
		// Created before add because add relies on it whenever a new interval overlaps the curve.
		binarySearch = new BinarySearchInterval<IntervalWork>(this);
		
		add(interval);
	}

	
	/* -------------------------------------------------------------------------
	 * Free the memory
	 * ---------------------------------------------------------------------------- */
	public void terminate() {
		
		super.terminate();
		
		// Called before binarySearch.terminate, which clears the same list again and then drops
		// its reference.
		clear();

		if (binarySearch != null)
			binarySearch.terminate();
		binarySearch = null;
	}
	
	
	/* -------------------------------------------------------------------------
	 * Retourne une quantité disponible pour l'intervalle 'interval'
	 * 
	 * @param interval	Intervalle
	 * @param densityMax	Densité maximal utilisable
	 */
	public double getAvailableQuantity(AbstractIntervalProcess interval, double densityMax) {
		
		double availableQuantity = 0;
		
		int size = size();
		long length = 0;
		
		// A zero length gives 0. On an empty curve the whole window is available at densityMax.
		length = interval.getEnd()-interval.getBegin();
		
		// Cas ou la courbe contient des intervalles et l'intervalle est non vide
		if (size > 0 && length > 0) {
			
			int index = -1;
			
			long lowerLimit = interval.getBegin();
			long higherLimit = interval.getEnd();
			long end = 0;
			long begin = 0;
			double density = 0;
			double quantity = 0;
			
			index = binarySearch.getInsertIndex(interval.getBegin());
			
			// Steps back one piece so that a piece starting before the window but covering its
			// start is also counted. If the window starts after every piece's begin, the last
			// piece is used instead.
			if (index == size && size > 0)
				index = size-1;
			else if (index>0)
				index--;
			
			IntervalWork intrvlCurrent = null;
			
			availableQuantity = 0;
			// Example: with pieces [0,10) at density 1 and [10,20) at density 3, a window of
			// [5,15) and densityMax 4, the search returns 1, which is stepped back to 0. Summing
			// (4-1)*5 + (4-3)*5 gives 20.
			for (; index < size; index++) {
				
				intrvlCurrent = get(index);
				
				// Pieces are sorted, so the first piece that starts at or after the window end
				// ends the scan.
				if (intrvlCurrent.getBegin() >= higherLimit)
					return availableQuantity;
				
				if (intrvlCurrent.getEnd() > lowerLimit ) {
					
					quantity = 0.0;
					
					// Clips the piece to the window before weighting it by the headroom.
					if (intrvlCurrent.getBegin() < lowerLimit)
						begin = lowerLimit;
					else
						begin = intrvlCurrent.getBegin();
					
					if (intrvlCurrent.getEnd() > higherLimit)
						end = higherLimit;
					else
						end = intrvlCurrent.getEnd();
					
					length = end - begin;
					density = densityMax - intrvlCurrent.getDensity();
					quantity = density * length;
					
					availableQuantity += quantity;
				}
			}
		} else if (length == 0){
			availableQuantity = 0.0;
		} else if (size == 0) {
			availableQuantity = length*densityMax;
		}
		
		return availableQuantity;
	}
	
	
	
	/* -------------------------------------------------------------------------
	 * Override
	 * ---------------------------------------------------------------------------- */
	@Override
	public boolean add(IntervalWork interval) {
			
		int index = 0;
		
		if (size() > 0) {
			
			// An interval ending at or before the first begin, or starting at or after the last
			// end, overlaps nothing and is linked in directly. addFirst and addLast are
			// LinkedList's own methods, so they do not go through SetIntervalWork.add and its
			// totals.
			if (interval.getEnd() <= getFirst().getBegin()) {
				addFirst(interval);
			} else if (interval.getBegin() >= getLast().getEnd()) {
				addLast(interval);
			} else {
				
				index = binarySearch.getInsertIndex(interval
						.getBegin());
				
				insertInterval(index, interval);

			}
				
		} else {
			addFirst(interval);
		}
		
		// Always returns true, including when the interval was split or merged.
		return true;
	}
	
	
	


	
	/* -------------------------------------------------------------------------
	 * Insere un intervalle dans la courbe en cumulant les densités
	 * ---------------------------------------------------------------------------- */
	private void insertInterval(int index, IntervalWork intrvlToInsert) {
		
		// Initialisation
		tree.clear();
		
		// Starts one piece before the insert position so that a piece overlapping the new
		// interval's begin is included. Example: with the curve [0,100) and an insert of [10,20),
		// the search gives 1, which equals size, so the scan starts at 0.
		if (index == size() && size()>0)
			index = size()-1;
		else if (index>0)
			index--;
		
		
		IntervalWork intrvlCurrent = null;
		IntervalWork intersection = null;
		IntervalWork remainderCurrent = null;
		IntervalWork remainderToInsert = null;
		
		
		while(index < size()) {
			
			intrvlCurrent = get(index);

			
			// Stops at the first piece that begins at or after the end of what is still left to
			// insert.
			if (intrvlCurrent.getBegin() >= intrvlToInsert.getEnd())
				break;
			
			intersection = intersection(intrvlCurrent, intrvlToInsert);
			
			if (intersection != null) {
				
				
				// The overlap carries the sum of both densities. For example, an insert of density
				// 2 over a piece of density 0 gives an overlap of density 2.
				intersection.setDensity(intrvlCurrent.getDensity()+intrvlToInsert.getDensity());
				
				if (intersection.getLength()>0)
					tree.add(intersection);
				
				remainderCurrent = intrvlCurrent.substractionIntrsctn(intersection, factoryPoolObject);
				
				if (remainderCurrent != null && remainderCurrent.getLength()>0)
					tree.add(remainderCurrent);
				
				remainderToInsert = intrvlToInsert.substractionIntrsctn(intersection, factoryPoolObject);
				
				if (intrvlToInsert.getLength()>0)
					tree.add(intrvlToInsert);
				
				if (intrvlCurrent.getLength()>0)
					tree.add(intrvlCurrent);

				// The overlapped piece is replaced in place by the collected pieces in comparator
				// order. index advances past them, so the scan resumes after the inserted pieces.
				remove(index);
				
				for (IntervalWork interval : tree) {
					super.add(index, interval);
					index++;
				}
				
				tree.clear();
				
				// Scanning continues with whatever part of the inserted interval remains after
				// this overlap.
				intrvlToInsert = remainderToInsert;
				remainderToInsert = null;	
			} else {
				index++;
			}
			
			if (intrvlToInsert.getLength() == 0)
				break;

		}
		
		// The part that still overlaps no piece is inserted at the current scan position.
		if (intrvlToInsert.getLength()>0)
			super.add(index, intrvlToInsert);
		
		intrvlCurrent = null;
		intersection = null;
		remainderCurrent = null;

	}
	

	/* -------------------------------------------------------------------------
	 * Retourne l'intersection entre les intervals 'u' et 'v'
	 * 
	 * @param u
	 *            Premier interval
	 * @param v
	 *            Deuxième interval
	 * @return Intersection des deux intervals Null si aucune intersection
	 * ---------------------------------------------------------------------------- */
	public IntervalWork intersection(IntervalWork u, IntervalWork v) {

		IntervalWork result = null;
		long maxBegin = 0;
		long minEnd = 0;

		// Returns null when v is null, or when the intervals are disjoint or only touch (maxBegin
		// equals minEnd). For example, [0,10) and [5,20) give [5,10).
		if (v != null) {
			
			maxBegin = Math.max(u.getBegin(), v.getBegin());
			minEnd = Math.min(u.getEnd(), v.getEnd());
			
			// The result is taken from the object pool and has no density set here. insertInterval
			// sets its density.
			if (maxBegin < minEnd)
				result = PoolObject.getNewIntervalWork(factoryPoolObject, maxBegin, minEnd);
		}

		
		return result;
	}
	
	
	
	/* --------------------------------------------------------------------------------------
	 * Restore the initial value for after the calculation of an operation   
	 * -------------------------------------------------------------------------------------- */
	public void restoreValue() {
		
		// clear empties this list. binarySearch.clear acts on the same list.
		clear();
	
		if (binarySearch != null)
			binarySearch.clear();
		
		// Always restarts from [0, Long.MAX_VALUE), even when the curve was built with a different
		// initial interval.
		IntervalWork interval = new IntervalWork(0, Long.MAX_VALUE);
		
		add(interval);
	}

}
