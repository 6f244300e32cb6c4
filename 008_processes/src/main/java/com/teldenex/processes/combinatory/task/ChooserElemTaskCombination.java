/*
 * Holds the candidate choices for one combination element in two groups. The first is a sorted
 * free set, from which removeFirstFreeElement takes candidates one at a time in comparator order.
 * The second is a not-free list that only collects entries. Every mutator checks its collection
 * for null, so once a setter installs null the matching adds and clears silently do nothing.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.comparator.combinatory.CompChoiceElemCombination;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

public class ChooserElemTaskCombination {

	/**
	 * Ordered by CompChoiceElemCombination: avoided choices come first, then lower graph
	 * positions. Two choices the comparator reports as equal count as one, so the second add is
	 * dropped.
	 */
	private NavigableSet<ChoiceElemTaskCombination>  setFree = null;
	/**
	 * Kept in insertion order, and unlike the free set it accepts duplicates.
	 */
	private List<ChoiceElemTaskCombination>    setNotFree = null;

	//---------------------------------------------------
	public ChooserElemTaskCombination() {
		super();
		setFree    = new TreeSet<ChoiceElemTaskCombination>(new CompChoiceElemCombination() );
		setNotFree = new LinkedList<ChoiceElemTaskCombination>();
	} // ()

	//--------------------------------
	public void restoreValue() {
		// Has the same effect as clear(): both groups are emptied, but the collections themselves
		// are kept.
		if ( setFree != null ) setFree.clear();
		if ( setNotFree != null ) setNotFree.clear();
	} // ()

	//-------------------------------------------------------------
	public void addFree ( ChoiceElemTaskCombination elem )	{
		if ( setFree != null ) setFree.add(elem);
	} // ()

	//------------------------------------------------------------------------------
	public void addAllFree ( Collection<ChoiceElemTaskCombination> list ) {
		if ( setFree != null)
			setFree.addAll(list);
	} // ()

	//----------------------------------------------------------------------------------
	public void addAllNotFree ( Collection<ChoiceElemTaskCombination> list ) {
		if ( setNotFree != null)
			setNotFree.addAll(list);
	} // ()

	//-----------------------------------------------------------------------
	public ChoiceElemTaskCombination removeFirstFreeElement()	{
		ChoiceElemTaskCombination elem = null;
		// Returns null when the free set is empty or missing. Otherwise the smallest element is
		// taken out, so repeated calls hand out each free choice once, avoided ones first.
		if ((setFree != null) && (setFree.size() > 0)) {
			elem = setFree.first();
			setFree.remove(elem);
		}
		return elem;
	} // ()

	//-------------------------------------------------------------
	public void addNotFree ( ChoiceElemTaskCombination elem )	{
		if ( setNotFree != null ) setNotFree.add(elem);
	} // ()

	//-----------------------
	public void clear ()	{
		if ( setFree != null ) setFree.clear();
		if ( setNotFree != null ) setNotFree.clear();
	} // ()

	//----------------------------------------------------------------------
	public NavigableSet<ChoiceElemTaskCombination> getSetFree() {
		return setFree;
	}

	//------------------------------------------------------------
	public void setSetFree(NavigableSet<ChoiceElemTaskCombination>  setFree) {
		this.setFree = setFree;
	}

	//------------------------------------------------------
	public List<ChoiceElemTaskCombination> getSetNotFree() {
		return setNotFree;
	}

	//-------------------------------------------------------------
	public void setSetNotFree(List<ChoiceElemTaskCombination> setUnFree) {
		this.setNotFree = setUnFree;
	}

} // class ChooserElemTaskCombination
