/*
 * Tracks, per profile id, what the current pass has assigned. It keeps accumulated quantities, the
 * latest assignment snapshot, the profiles that already met their minimum, and the profiles found
 * below it with their capacity interval. addQuantity and createInProgressAssignment fill the maps,
 * and checkMinQuantity sorts each profile. The resulting interval map answers isIntervalOutExist
 * and checkOneProfileAvailable and drives DataMirror's undo. The saved-profile map survives
 * emptyData and is cleared only by clearAllData, so a profile that met its minimum is not flagged
 * again until then.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.HashMap;
import java.util.Map;

public class InProgressData
{
	// Assignment on progress
	private Map<String, InProgressAssignment> mapInProgressAssignment = null;
	/**
	 * Running total per profile id, built up by addQuantity.
	 */
	private Map<String, Quantity> mapTotalQuantity = null;
	/**
	 * Profiles that reached their minimum; key and value are both the id, and only presence is
	 * tested.
	 */
	private Map<String, String> mapSavedProfile = null;
	/**
	 * Below-minimum profiles mapped to the capacity interval that DataMirror undoes against.
	 */
	private Map<String, IntervalWork> mapIntervalCapacity = null;	
	
	
	public InProgressData()
	{
		mapTotalQuantity = new HashMap<String, Quantity>();		
		mapIntervalCapacity = new HashMap<String, IntervalWork>();		
		mapSavedProfile = new HashMap<String, String>();
		mapInProgressAssignment = new HashMap<String, InProgressAssignment>();
	}
	
	public void terminate()
	{
		mapTotalQuantity = null;	
		mapIntervalCapacity = null;
		mapInProgressAssignment = null;
		mapSavedProfile = null;
	}

	public boolean checkOneProfileAvailable(String idProfileAvailable)
	{
		boolean result = false;
		if (mapIntervalCapacity != null)
		{
			if (mapIntervalCapacity.containsKey(idProfileAvailable))
			{
				result = true;
			}
		}
		return result;
	}
	
	public Map<String, InProgressAssignment> getMapInProgressAssignment()
	{
		return mapInProgressAssignment;
	}

	public Map<String, Quantity> getMapTotalQuantity()
	{
		return mapTotalQuantity;
	}
	
	public Map<String,IntervalWork> getMapIntervalCapacity()
	{
		return mapIntervalCapacity;
	}
	
	/**
	 * Returns true when at least one unsaved profile is below its minimum. Example: with a minimum
	 * of 4.0 and a total of 3.0, the profile's interval goes into the map and the result is true.
	 * A total of 4.0 or more instead marks the profile saved. Every key in the total map needs a
	 * matching snapshot in the assignment map.
	 */
	public boolean checkMinQuantity()
	{
		boolean result = false;
		if ((mapTotalQuantity != null) && (mapInProgressAssignment != null))
		{
			Quantity totalQuantity = null;
			double minQuantity = 0.0;
			IntervalWork intervalCapacity = null;
			InProgressAssignment inProgressAssignment = null;
			for (String key : mapTotalQuantity.keySet())
			{
				inProgressAssignment = mapInProgressAssignment.get(key);
				totalQuantity = mapTotalQuantity.get(key);
				minQuantity = inProgressAssignment.getMinQty();
				if (totalQuantity.getValue() < minQuantity)
				{
					if (!checkMapCheckedProfile(key))
					{
						intervalCapacity = inProgressAssignment.getIntervalCapacity();
						// A profile without a capacity interval still makes the result true, but
						// it stays out of the interval map, so isIntervalOutExist does not report
						// it and DataMirror does not undo it.
						if (intervalCapacity != null)
						{
							mapIntervalCapacity.put(key, intervalCapacity);								
						}	
						result = true;
					}					
				}
				else
				{
					mapSavedProfile.put(key, key);
				}	
			}						
		}		
		return result;		
	}

	private boolean checkMapCheckedProfile(String idProfile)
	{
		boolean result = false;
		if (mapSavedProfile.get(idProfile) != null)
		{
			result = true;
		}	
		return result;
	}

	/**
	 * mapSavedProfile is kept, so profiles that already met their minimum stay exempt across
	 * passes; clearAllData clears it too.
	 */
	public void emptyData()
	{
		if (mapTotalQuantity != null)
		{
			mapTotalQuantity.clear();
		}
		if (mapIntervalCapacity != null)
		{
			mapIntervalCapacity.clear();
		}
		if (mapInProgressAssignment != null)
		{
			mapInProgressAssignment.clear();
		}
	}
	
	public void clearAllData()
	{
		if (mapTotalQuantity != null)
		{
			mapTotalQuantity.clear();
		}
		if (mapIntervalCapacity != null)
		{
			mapIntervalCapacity.clear();
		}
		if (mapInProgressAssignment != null)
		{
			mapInProgressAssignment.clear();
		}
		if (mapSavedProfile != null)
		{
			mapSavedProfile.clear();
		}
	}

	public void addQuantity(String idProfile, double qty)
	{		
		if (mapTotalQuantity != null)
		{
			Quantity currentQty = null;
			// The entry is taken out and put back. With no entry, a new Quantity is created and
			// qty is added to its initial value, so repeated calls for one id accumulate.
			currentQty = mapTotalQuantity.remove(idProfile);
			if (currentQty == null)
			{
				currentQty = new Quantity();
			}
			currentQty.setValue(currentQty.getValue() + qty);
			mapTotalQuantity.put(idProfile, currentQty);			
		}
	}
	
	/**
	 * Any earlier snapshot for the id is replaced, so only the latest call's values are used
	 * later. Returns true when the profile is not saved and qtyUsedProfile is below minQty, e.g.
	 * 1.0 used against a minimum of 2.0. A saved profile never warns, and the result is false
	 * after terminate.
	 */
	public boolean createInProgressAssignment(String idProfile, TypeQualitySkillUsed type,
												ProfileAvailable profileAvailable, 
												double minQty,
												ProfileNecessaryTask profileNecessary,
												IntervalWork intervalCapacity,
												double qtyDoneTask, double qtyUsedProfile)
	{
		boolean result = false;
		if (mapInProgressAssignment != null)
		{	
			InProgressAssignment memory = new InProgressAssignment();
			memory.setIntervalCapacity(intervalCapacity);
			memory.setMinQty(minQty);
			memory.setProfileAvailable(profileAvailable);
			memory.setProfileNecessary(profileNecessary);
			memory.setType(type);
			memory.setQtyDoneTask(qtyDoneTask);

			if (!checkMapCheckedProfile(idProfile))
			{
				if (qtyUsedProfile < minQty)
				{
					result = true;
				}				
			}
			mapInProgressAssignment.put(idProfile, memory);
		}						
		return result;
	}
	
	/**
	 * In this class only checkMinQuantity adds to the interval map, so this reports whether that
	 * check found a below-minimum profile with an interval.
	 */
	public boolean isIntervalOutExist()
	{
		boolean result = false;
		if (mapIntervalCapacity != null)
		{
			if (mapIntervalCapacity.size() > 0)
			{
				result = true;
			}
		}
		return result;
	}
}
