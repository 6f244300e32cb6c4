/*
 * Detects several necessary profiles that chose the same available profile, keeps one and moves
 * the others on. execute first groups a DataCollisionComparator for each position into a sorted
 * set per available unique ID, then walks each group with more than one entry. The first entry
 * under ComparatorDataCollision keeps its choice; for every other one the linked array depreciates
 * its current available profile, and the slot in the current list takes the target of the array
 * iterator's current link. The grouping map is a field, cleared at the start of each detection
 * pass.
 */
package com.teldenex.processes.profile.collision;

import com.teldenex.processes.comparator.other.ComparatorDataCollision;
import com.teldenex.processes.iterator.IteratorArrayLinkNecessaryAvailable;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.profile.ArrayLinkNecessaryAvailable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

public class ManageCollision
{
	/**
	 * Ordered by ComparatorDataCollision; a TreeSet keeps only one of the entries that comparator
	 * ranks equal.
	 */
	private Map<String, NavigableSet<DataCollisionComparator>> mapCollisionProfile = null;
	
	public ManageCollision()
	{
		this.mapCollisionProfile = new HashMap<String, NavigableSet<DataCollisionComparator>>();
	}
	
	
	public void clearMapCollisionProfile()
	{
		if (this.mapCollisionProfile != null)
		{
			for (NavigableSet<DataCollisionComparator> elem : this.mapCollisionProfile.values())
			{
				if (elem != null)
				{
					elem.clear();	
				}
			}
			this.mapCollisionProfile.clear();
		}
	}
	
	
	public void execute(List<ProfileAvailable> listCurrentProfileAvailable
					 , int profileCount
					 , List<ArrayLinkNecessaryAvailable> listArraySortedLinkNecessaryAvailable)
	{
		// A null or empty list does nothing; detection must come first because resolveCollision
		// only reads the map findCollision builds.
		if (listCurrentProfileAvailable != null && listCurrentProfileAvailable.size() > 0)
		{
			this.findCollision(listCurrentProfileAvailable, profileCount, listArraySortedLinkNecessaryAvailable);
			this.resolveCollision(listCurrentProfileAvailable, listArraySortedLinkNecessaryAvailable);
		}
	}
	
	
	private void findCollision(List<ProfileAvailable> listCurrentProfileAvailable
			, int profileCount
			, List<ArrayLinkNecessaryAvailable> listArraySortedLinkNecessaryAvailable)
	{
		String uniqueID = null;
		ProfileAvailable profile = null;
		NavigableSet<DataCollisionComparator> setCollision = null;
		DataCollisionComparator arrayLinkNecessaryAvailableComparator = null;
		ArrayLinkNecessaryAvailable array = null;
		
		
		// -----------------------------------------
		// Phase 0: Reset Map DataProfileComparator
		// -----------------------------------------
		this.clearMapCollisionProfile();

		// -----------------------------------------------------------------------------
		// Phase 1: Regroup profileAvailable for resolve collision
		// -----------------------------------------------------------------------------
		for (int i = 0; i < profileCount; i++)
    	{
			// Index i ties the current available choice to the array at the same index, so both
			// lists need at least profileCount entries; null choices take no part.
			profile = listCurrentProfileAvailable.get(i);
			if (profile != null)
			{
	    		uniqueID = profile.getUniqueID();		
		    	setCollision = this.mapCollisionProfile.get(uniqueID);
		    	if (setCollision == null)
		    	{
		    		setCollision = new TreeSet<DataCollisionComparator>(new ComparatorDataCollision());
		    		this.mapCollisionProfile.put(uniqueID, setCollision);
		    	}
		    	
		    	// on met dans cette collection les differents profiles potentiels qui pourrait concourir
		    	// pour aller sur le même profil available.
		    	array = listArraySortedLinkNecessaryAvailable.get(i);
		    	// The comparator snapshots the array's state now and records i, so resolution can
		    	// find both the array and the slot to rewrite.
		    	arrayLinkNecessaryAvailableComparator = new DataCollisionComparator(array);
		    	arrayLinkNecessaryAvailableComparator.setPos(i);
		    	setCollision.add(arrayLinkNecessaryAvailableComparator);
			}
    	}
	}
	
	
	private void resolveCollision(List<ProfileAvailable> listCurrentProfileAvailable
								, List<ArrayLinkNecessaryAvailable> listArraySortedLinkNecessaryAvailable)
	{
		IteratorArrayLinkNecessaryAvailable iter = null;
		LinkNecessaryAvailable currentLink = null;
		DataCollisionComparator first = null;
		ArrayLinkNecessaryAvailable arrayLinkNecessaryAvailable = null;
		NavigableSet<DataCollisionComparator> setCollision = null;
		
		// -----------------------------------------------------------------------------
		// Phase 2: orientate Profil not selected (already choose etc) on an other profil available
		// -----------------------------------------------------------------------------
		Iterator<String> iterKeySet = this.mapCollisionProfile.keySet().iterator();
		while (iterKeySet.hasNext())
    	{
			String key = iterKeySet.next();
    		setCollision = this.mapCollisionProfile.get(key);
			// A group of one has no collision and is left unchanged.
			if (setCollision.size() > 1)
			{
				first = setCollision.first();		// keep the first one 
				// This mutates the stored set, so afterwards the group holds only the entries that
				// were moved.
				setCollision.remove(first);			// and remove it !!
				Iterator<DataCollisionComparator> iterDataCollision = setCollision.iterator();
				while (iterDataCollision.hasNext())
		    	{
					DataCollisionComparator comparator = iterDataCollision.next();
					arrayLinkNecessaryAvailable = listArraySortedLinkNecessaryAvailable.get(comparator.getPos());
					// --------------------------------------------------
					// on depreciate le profileAvailable selectionne
					// --------------------------------------------------
					arrayLinkNecessaryAvailable.depreciateProfileAvailable(arrayLinkNecessaryAvailable.getCurrentPos());
					// --------------------------------------------------
					// on va le remplacer par le suivant
					// --------------------------------------------------
					iter = arrayLinkNecessaryAvailable.getIter();
					currentLink = iter.getCurrentLinkNecessaryAvailable();
					
					// Example: entries at positions 0 and 3 share an available profile and 0 sorts
					// first, so only slot 3 is rewritten, to the current link's target after
					// depreciation.
					listCurrentProfileAvailable.set(comparator.getPos(), currentLink.getProfileTarget());
				}
			}
    	}
	}
}
