package com.teldenex.processes.combinatory;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Store the elements on witch the combination works
 * 
 * Combination in itself is a sorted {@link List}<br>
 * That contains different selections thanks to different {@link ElemCombination}<br>
 * But, each {@link ElemCombination} also stores a {@link List} of objects (<code>ChooserElemCombination</code>)<br>
 * 
 * <type>ChooserElemCombination</type> It is necessary to know the objects
 * from which we can select two differences {@link ElemCombination}<br>
 * (with a different execution order) <br>
 * More concretely the objects {@link ChooserElemCombination} are the objects (Tasks) for which
 * predecessors have been placed in the current combination<br>
 * 
 */
public class ChooserElemCombination {

	/**
	 * Set of free elements
	 */
	private NavigableSet<ChoiceElemCombination> setFree = null;
	
	/**
	 * Set of no-free elements
	 */
	private List<ChoiceElemCombination> setNotFree = null;

	public ChooserElemCombination() {
		// Free choices are ordered by CompChoiceElemCombination. As in any TreeSet, a choice the
		// comparator ranks equal to one already present is not added.
		setFree = new TreeSet<ChoiceElemCombination>(new CompChoiceElemCombination());
		// Not-free choices are a plain list: order of insertion, duplicates and nulls kept.
		setNotFree = new LinkedList<ChoiceElemCombination>();
	}
	
	/**
	 * Erase all the element
	 */
	public void restoreValue() {
		if (setFree != null) {
			setFree.clear();
		}
		if (setNotFree != null) {
			setNotFree.clear();
		}
	}

	
	/**
	 * Add a Free element
	 * @param elem free element to add
	 */
	public void addFree(ChoiceElemCombination elem) {
		if (setFree != null) {
			setFree.add(elem);
		}
	}

	/**
	 * Add a group of free Elements
	 * @param list free elemets to add
	 */
	public void addAllFree(Collection<ChoiceElemCombination> list) {
		if (setFree != null) {
			setFree.addAll(list);
		}
	}

	/**
	 * Add a group of non-free Elements
	 * @param list the list to add
	 */
	public void addAllNotFree(Collection<ChoiceElemCombination> list) {
		if (setNotFree != null) {
			setNotFree.addAll(list);
		}
	}

	
	/**
	 * Remove and return the first free Element<br>
	 * @return the first free element
	 */
	public ChoiceElemCombination removeFirstFreeElement() {
		ChoiceElemCombination elem = null;
		// Returns null when nothing is free.
		if (setFree!=null && setFree.size()>0){
			elem = setFree.first();
			setFree.remove(elem);
		}
		return elem;
	}

	/**
	 * Put an element in list of non-free
	 * @param elem the elem to put in non-free list
	 */
	public void addNotFree(ChoiceElemCombination elem) {
		if (setNotFree != null) {
			setNotFree.add(elem);
		}
	}

	/**
	 * Clear all the information
	 */
	public void clear() {
		if (setFree != null) {
			setFree.clear();
		}
		if (setNotFree != null) {
			setNotFree.clear();
		}
	}

	/**
	 * The live set is returned; callers add to it and clear it directly.
	 */
	public NavigableSet<ChoiceElemCombination> getSetFree() {
		return setFree;
	}

	/**
	 * A null set here turns the free operations into no-ops.
	 */
	public void setSetFree(NavigableSet<ChoiceElemCombination> setFree) {
		this.setFree = setFree;
	}

	public List<ChoiceElemCombination> getSetNotFree() {
		return setNotFree;
	}

	public void setSetNotFree(List<ChoiceElemCombination> setUnFree) {
		this.setNotFree = setUnFree;
	}

}
