/*
 * Maps each necessary profile's unique ID to its link and keeps a count of the links still active.
 * removeLink only flags a link as removed and keeps it in the map. restoreValue clears every flag
 * and recounts, so a calculation can be run again over the same links.
 */
package com.teldenex.processes.set.link;

import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;

import java.util.HashMap;

public class MapLinkAvailableNecessary {

	/**
	 * Counts active links, so it can differ from mapLink.size() once links are flagged removed.
	 */
	private int size = 0;
	private HashMap<String, LinkAvailableNecessary> mapLink = null;
	
	/* -------------------------------------------------------------------------------
	* CONSTRUCTOR
	---------------------------------------------------------------------------------- */
	public MapLinkAvailableNecessary() {
		
		mapLink = new HashMap<String, LinkAvailableNecessary>();
	}
	
	
	/* -------------------------------------------------------------------------------
	 * Free the memory
	 * ---------------------------------------------------------------------------------- */
	public void terminate() {
		
		if (mapLink != null)
			mapLink.clear();
		mapLink = null;
	}
	
	
	/* -------------------------------------------------------------------------------
	 * Adding a profile necessary
	 * ---------------------------------------------------------------------------------- */
	public boolean add (AbstractProfileNecessary p, LinkAvailableNecessary elem) {
		
		// An existing entry with the same unique ID is replaced without growing size.
		boolean result = true;
		
		if (mapLink.put(p.getUniqueID(), elem) == null)
			size++;

		return result;
	}
	
	/* -------------------------------------------------------------------------------
	 * Remove the link associated with pofileNecessary
	 * ---------------------------------------------------------------------------------- */
	public boolean removeLink(AbstractProfileNecessary p) {
		
		boolean result = false;
		LinkAvailableNecessary link = null;
		
		if (mapLink != null) {
			
			// The entry stays in the map after removal so that restoreValue can reactivate it.
			link = mapLink.get(p.getUniqueID());
			
			if (link != null) {
				
				link.setRemoved(true);
				
				size--;
				
				result = true;
			}
		}
		
		return result;
	}
	
	
	/* -------------------------------------------------------------------------------
	 * Restore the initial value for the calculation of the availableID
	 * ---------------------------------------------------------------------------------- */
	public void restoreValue() {
		
		// Recounts from zero over the non-null values. For example, with three links of which one
		// was removed, size goes from 2 back to 3.
		size = 0;
		for (LinkAvailableNecessary elem : mapLink.values())
			if (elem!= null) {
				elem.setRemoved(false);
				size++;
			}
	}
	
	
	public int size() {
		
		return size;
	}
	
	/* -------------------------------------------------------------------------------
	 * Getter / Setter
	 * ---------------------------------------------------------------------------------- */	
	public HashMap<String, LinkAvailableNecessary> getMapLink() {
		// Returns the live map, including links flagged as removed.
		return mapLink;
	}
	
}
