package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The outer key is the necessary profile's unique ID and the inner key is the available profile's
 * unique ID, so an available profile counts once per necessary profile.
 */
public class InProgressQtyProfile extends AbstractInProgressQtyProfile {
	/** The map save the number of used profile of a necessary profile */
	private Map<String, Map<String, ProfileAvailable>> mapNumberOfProfile = null;

	/** Min quantity of profile that is needed */
	private Map<String, Integer> mapMinQtyProfile = null;

	/** Max quantity of profile that is needed */
	private Map<String, Integer> mapMaxQtyProfile = null;	
	
	
	public InProgressQtyProfile()
	{
		mapNumberOfProfile = new HashMap<String, Map<String, ProfileAvailable>>();		
		mapMinQtyProfile = new HashMap<String, Integer>();
		mapMaxQtyProfile = new HashMap<String, Integer>();
	}
	/**
	 * Terminate object
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#terminate()
	 */
	@Override
	public void terminate()
	{
		if (mapNumberOfProfile != null)
		{
			mapNumberOfProfile.clear();
		}
		// After terminate, addProfile does nothing and both checks return true. substractProfile
		// reads the map without a null check, so call it only before terminate.
		mapNumberOfProfile = null;
		
		if (mapMinQtyProfile != null)
		{
			mapMinQtyProfile.clear();
		}
		mapMinQtyProfile = null;

		if (mapMaxQtyProfile != null)
		{
			mapMaxQtyProfile.clear();
		}
		mapMaxQtyProfile = null;
		
	}
	
	/**
	 * Release all used data
	 *  @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#clearAllData()
	 */
	@Override
	public void clearAllData()
	{
		// Unlike terminate, this keeps the maps allocated so the object can be filled again.
		if( mapNumberOfProfile != null)
		{
			mapNumberOfProfile.clear();
		}
		if( mapMinQtyProfile != null)
		{
			mapMinQtyProfile.clear();
		}		
		if( mapMaxQtyProfile != null)
		{
			mapMaxQtyProfile.clear();
		}		
	}	


	/**
	 * Check the min quantity of profile
	 * @return true if it satisfy all min profile
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#checkMinQuantityProfile()
	 */
	@Override
	public boolean checkMinQuantityProfile()
	{
		boolean result = true;		
		if (mapNumberOfProfile != null)
		{
			Map<String, ProfileAvailable> map = null;
			
			// Get id of profile
			for (String idNecessary : mapNumberOfProfile.keySet())
			{
				// Get map of profile available
				map= mapNumberOfProfile.get(idNecessary);
				if( map != null)
				{
					// Relies on addProfile having stored a min for every ID in mapNumberOfProfile.
					// Example: min 3 with 2 profiles assigned fails. With nothing recorded, the
					// result is true.
					if( map.size() < mapMinQtyProfile.get(idNecessary))
					{
						result = false;
						break;
					}
				}				
			}
		
		}
		return result;
	}
	
	/**
	 * Clear map number of profile that keep has been checked
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#clearMapNumberOfProfile()
	 */
	@Override
	public void clearMapNumberOfProfile()
	{
		if (mapNumberOfProfile != null)
		{
			Map<String, ProfileAvailable> map = null;
			
			// Get id of profile
			for (String key : mapNumberOfProfile.keySet())
			{
				if( key != null)
					{
					// Get map of profile available
					map= mapNumberOfProfile.get(key);
					if( map != null)
					{
						map.clear();
					}
				}
			}	
			// Only the assignments are removed. The min and max stored per necessary ID remain, so
			// a later addProfile for that ID keeps the old limits.
			mapNumberOfProfile.clear();
		}		
	}
	
	/**
	 * Save the information 
	 * @param profileAvailable
	 * @param profileNecessary
	 */
	@Override
	public void addProfile( ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary)
	{
		if (mapNumberOfProfile != null)
		{
			Map<String, ProfileAvailable> mapAvailable = null;

			// Get map of profile available of task by inprogressing necessaru profile
			String uniqueIdNecessary = profileNecessary.getUniqueID();
			String uniqueIdAvailable = profileAvailable.getUniqueID();
			mapAvailable = mapNumberOfProfile.get(uniqueIdNecessary);
			
			// Put available profile in map
			if(mapAvailable != null)
			{
				// The same available ID replaces its own entry, so adding a profile twice does not
				// raise the count.
				mapAvailable.remove(uniqueIdAvailable);
				mapAvailable.put(uniqueIdAvailable, profileAvailable);
			}
			else
			{
				mapAvailable = new HashMap<String, ProfileAvailable>();
				mapAvailable.put(uniqueIdAvailable, profileAvailable);
				mapNumberOfProfile.put(uniqueIdNecessary, mapAvailable);
			}


			// Put min qty profile 
			if( mapMinQtyProfile != null)
			{				
				Integer minQty = null;
				minQty = mapMinQtyProfile.get(uniqueIdNecessary);
				// Only the first min seen for a necessary ID is kept. A different value later is
				// ignored until clearAllData.
				if( minQty == null)
				{
					mapMinQtyProfile.put(uniqueIdNecessary, profileNecessary.getMinQtyProfile());
				}
			}

			// Put Max qty profile 
			if( mapMaxQtyProfile != null)
			{				
				// Despite its name, this variable holds the max. As with the min, the first value
				// wins.
				Integer minQty = null;
				minQty = mapMaxQtyProfile.get(uniqueIdNecessary);
				if( minQty == null)
				{
					mapMaxQtyProfile.put(uniqueIdNecessary, profileNecessary.getMaxQtyProfile());
				}
			}			
		}
	}
	
	/**
	 *  Substract some profile from the List
	 * @param mapProfileSource
	 */
	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfileSource)
	{
		// Number of profile avaialble is used to schedule the task , we remove it from list
		Map<String, ProfileAvailable> mapProfileAvailableTarget = null;

        Set<String> listKeySet = null;
        Iterator<String> iter = null;
        
        // Discounting the total number of profiles when affecting the task
		String idProfileAvailable = null;		
		// For each necessary ID, at most one available profile found in the source is removed.
		// Example: N holds A and B and the source has both; only one is removed, and which one
		// follows HashMap order.
		for( String idProfileNecessary : mapNumberOfProfile.keySet()) {
            if( idProfileNecessary != null) {
            	mapProfileAvailableTarget = mapNumberOfProfile.get(idProfileNecessary);
            	if(mapProfileAvailableTarget != null) {
            		listKeySet = mapProfileAvailableTarget.keySet();
            		if(listKeySet != null) {
            			iter = listKeySet.iterator();
            			if( iter != null) {
	                		while ( iter.hasNext()) {
	                			idProfileAvailable = iter.next();
	                			if(idProfileAvailable != null) {
		                			// A source key mapped to null does not count as a match.
		                			if( mapProfileSource.get(idProfileAvailable) != null) {
			                			// Only the first matching profile is removed
			                			mapProfileAvailableTarget.remove(idProfileAvailable);
			                			// Stops using the iterator right after removing through
			                			// the map, which avoids a ConcurrentModificationException.
			                			break;
		                			}
	                			}
	                		}
            			}
            		}	            		
            	}
            }
		}
	}
	/* (non-Javadoc)
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#checkMaxQuantityProfile()
	 */
	@Override
	public boolean checkMaxQuantityProfile() {
		boolean result = true;		
		if (mapNumberOfProfile != null)
		{
			Map<String, ProfileAvailable> map = null;
			
			// Get id of profile
			for (String idNecessary : mapNumberOfProfile.keySet())
			{
				// Get map of profile available
				map= mapNumberOfProfile.get(idNecessary);
				if( map != null)
				{
					// Fails once the count reaches max, so true means there is room for one more.
					// Example: max 2 passes with 1 assigned and fails with 2. Also relies on a
					// stored max for every ID.
					if( map.size() >= mapMaxQtyProfile.get(idNecessary))
					{
						result = false;
						break;
					}
				}				
			}
		
		}
		return result;
	}
}
