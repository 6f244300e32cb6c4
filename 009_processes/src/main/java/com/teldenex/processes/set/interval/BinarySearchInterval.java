/*
 * Finds where a begin value falls in a list of intervals by binary search on each element's begin.
 * The list is held by reference and is not copied, so the search always sees the list's current
 * contents. CurveUtilisation passes itself as the list. Elements must be subclasses of
 * AbstractIntervalProcess because each probed element is cast to read its begin.
 */
package com.teldenex.processes.set.interval;

import com.teldenex.processes.interval.AbstractIntervalProcess;

import java.util.List;

public class BinarySearchInterval<E> implements IBinarySearchList<E> {

	
	/* -------------------------------------------------------------------------
	* ATTRIBUTE
	---------------------------------------------------------------------------- */
	private List<E> list = null;
	
	
	/* -------------------------------------------------------------------------
	* CONSTRUCTOR
	---------------------------------------------------------------------------- */
	
	
	/* -------------------------------------------------------------------------
	 * Constructor with a given list of interval
	 * ---------------------------------------------------------------------------- */
	public BinarySearchInterval(List<E> list) {
		// The list must stay sorted by begin for getInsertIndex to return a meaningful position.
		this.list = list;
	}
	
	
	/* -------------------------------------------------------------------------
	 * Free the memory
	 * ---------------------------------------------------------------------------- */
	public void terminate() {
		
		// Clears the shared list itself, not just this reference, so its owner is emptied too.
		if (list != null)
			list.clear();
		list = null;
	}
	
	
	/* -------------------------------------------------------------------------
	* PASSEUR / ACCESSEUR
	---------------------------------------------------------------------------- */



	/* -------------------------------------------------------------------------
	 * Get the index of an interval
	 * ---------------------------------------------------------------------------- */
	public int getInsertIndex(long intrvlBegin) {
		
		// Returns the index of an element with an equal begin, or else the position where the
		// value would be inserted. For example, with begins [0, 10, 20] and a value of 15, the
		// middle probe at 10 moves debut to 2, the probe at 20 sets fin to 1, and the result is 2.
		// An empty list gives 0.
		int index = -1;

		int size = list.size();
		
		if (size != 0) {
			
			boolean found = false;
			int debut = 0;
			int fin = size - 1;
			int millieu = 0;
			long millieuDate = 0;
			
			index = -1;
			
			while ( !found && debut <= fin) {
				
				millieu = (debut + fin) / 2;
				
				// Throws ClassCastException if the element is not an AbstractIntervalProcess.
				millieuDate = ((AbstractIntervalProcess)list.get(millieu)).getBegin();
				
				if (intrvlBegin < millieuDate) {
					fin = millieu -1;
					index = fin + 1;
				} else if (intrvlBegin > millieuDate) {
					debut = millieu+1;
					index = debut;
				} else {
					found = true;
					index = millieu;
				}
			}
			
			if (index == -1)
				index = 0;
			
		} else {
			index = 0;
		}

		return index;
	}

	/* -------------------------------------------------------------------------
	 * Getter / Setter
	 * ---------------------------------------------------------------------------- */
	public List<E> getList() {
		return list;
	}

	public void setList(List<E> list) {
		this.list = list;
	}

	
	/* -------------------------------------------------------------------------
	 * Vidage de la liste
	 * ---------------------------------------------------------------------------- */
	public void clear() {
		if (list != null)
			list.clear();
	}
}
