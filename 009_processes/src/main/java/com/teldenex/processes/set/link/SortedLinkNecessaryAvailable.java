/*
 * Holds links in a TreeSet ordered by a comparator whose result can change as link values or
 * priority rules change. A TreeSet fixes each element's position when it is inserted. sort and
 * restoreValue therefore copy the elements out, clear the set and add them back so the order
 * matches the current comparator. restoreValue also resets each link and can install new priority
 * rules before the re-insert.
 */
package com.teldenex.processes.set.link;

import com.teldenex.processes.comparator.profile.link.AbstractComparatorLinkNecessaryAvailable;
import com.teldenex.processes.comparator.profile.link.ComparatorLinkNecessaryAvailable;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class SortedLinkNecessaryAvailable extends TreeSet<LinkNecessaryAvailable>{

	
	public SortedLinkNecessaryAvailable(AbstractComparatorLinkNecessaryAvailable c) {
		// The comparator is fixed for the set's lifetime. Only its internal state can change.
		super(c);
		
	}

	
	/* -------------------------------------------------------------------------------
	 * Free the memory 
	 * ---------------------------------------------------------------------------------- */
	public void terminate() {
		
		LinkNecessaryAvailable elem;
		
		Iterator<LinkNecessaryAvailable> iter = iterator();
		
		while(iter.hasNext()) {
			
			elem = iter.next();
			
			// Each link is terminated before the set is emptied.
			elem.terminate();
			elem = null;
		}
		
		clear();
	}
	
	@Override
	public Iterator<LinkNecessaryAvailable> iterator(){
		
		return super.iterator();
	}
	
	
	
	
	/* -------------------------------------------------------------------------------
	 * Sort the link 
	 * ---------------------------------------------------------------------------------- */
	public void sort() {

		List<LinkNecessaryAvailable> list = null;
		
		list = new LinkedList<LinkNecessaryAvailable>();
		
		list.addAll(this);
		
		clear();
		
		// Re-adding places each link by its current values. Links that compare equal at this point
		// are kept once.
		addAll(list);
		
		list.clear();
		list = null;
	}
	
	
	/* -------------------------------------------------------------------------------
	 * Restore the initial value for the plans of different priorities 
	 * ---------------------------------------------------------------------------------- */
	public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {
		
		List<LinkNecessaryAvailable> list = null;
		
		list = new LinkedList<LinkNecessaryAvailable>();
		
		// Initialiser les lien
		for (LinkNecessaryAvailable link : this)
			if (link != null) {
				
				// Each link is reset before re-insertion, so the new order uses the reset values.
				link.restoreValue();
				
				list.add(link);
			}
		
		clear();
		
		if (listPriorityProfile != null) {
		
			ComparatorLinkNecessaryAvailable comparator = null;
			
			// When rules are given, the comparator must be a ComparatorLinkNecessaryAvailable, or
			// this cast throws. With a null list the existing rules stay in place.
			comparator = ((ComparatorLinkNecessaryAvailable)comparator());
			
			comparator.setListRules(listPriorityProfile);
		}
		
		// Adding back only after the rules are set orders the links under the new priorities.
		addAll(list);
		
		list.clear();
		list = null;
	}
	
}
