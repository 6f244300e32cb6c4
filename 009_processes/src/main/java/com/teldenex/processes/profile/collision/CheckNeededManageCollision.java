/*
 * Records which necessary profiles point at each available profile and flags when an available
 * profile gets more than one, so a caller can tell whether collision handling is needed.
 * addProfileAvailable fills a map keyed by the available profile's unique ID,
 * isNeededManageCollision reads the flag, and verifNeededManageCollision checks the flag against
 * the full necessary set.
 */
package com.teldenex.processes.profile.collision;

import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CheckNeededManageCollision
{
	/**
	 * Available-profile unique ID to the unique IDs of the necessary profiles added under it, in
	 * insertion order; null after terminate.
	 */
	private Map<String, List<String>> map = null;
	/**
	 * Set once any key receives a second necessary ID; nothing in this class clears it, terminate
	 * included.
	 */
	private boolean isNeededManageCollision = false;
	
	public CheckNeededManageCollision()
	{
		this.map = new HashMap<String, List<String>>();
		this.isNeededManageCollision = false;
	}
	
	public void terminate()
	{
		if (this.map != null)
		{
			this.map.clear();
		}
		// addProfileAvailable reads the map, so it must not be called after this.
		this.map = null;
	}
	
	
	public void addProfileAvailable(ProfileAvailable profileAvailable, AbstractProfileNecessary profileNecessary)
	{
		String keyMap = "";
		List<String> listNecessary = null;
		
		keyMap = profileAvailable.getUniqueID();
		listNecessary = this.map.get(keyMap);
    	if (listNecessary == null)
    	{
    		listNecessary = new LinkedList<String>();
    		this.map.put(keyMap, listNecessary);
    	}
    	else
    	{
    		// The key already holds a list, so a second necessary profile targets the same
    		// available profile; adding the identical pair twice also lands here.
    		this.isNeededManageCollision = true;
    	}
    	listNecessary.add(profileNecessary.getUniqueID());
	}
	
	
	public boolean isNeededManageCollision()
	{
		return this.isNeededManageCollision;
	}
	
	
	/**
	 * Starts from true and turns false only when the flag is set, the set and map are non-null,
	 * and either the map has a single key or the listed necessary IDs add up to the set's size;
	 * e.g. {X:[A,B], Y:[C]} against a set of 3 gives 3 == 3, so false.
	 */
	public boolean verifNeededManageCollision(SetProfileNecessary setProfileNecessary)
	{
		boolean result = true;
		int mapSize = 0;
		int listSize = 0;
		int profileCount = 0;
		Iterator<List<String>> iterList = null;
		List<String> list = null;
		
		if (this.isNeededManageCollision && setProfileNecessary != null)
		{
			if (this.map != null)
			{
				mapSize = this.map.size();
				if (mapSize == 1)
				{
					result = false;
				}
				else
				{
					profileCount = setProfileNecessary.size();
					iterList = this.map.values().iterator();
					while (iterList.hasNext())
					{
						list = iterList.next();
						if (list != null)
						{
							listSize += list.size();
						}
					}
					if (listSize == profileCount)
					{
						result = false;
					}
				}
			}
		}
		
		return result;
	}
}
