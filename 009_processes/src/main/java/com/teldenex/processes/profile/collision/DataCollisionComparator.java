/*
 * Captures at construction the size, the current position and the current necessary profile's
 * unique ID of one ArrayLinkNecessaryAvailable, plus a position the caller assigns, so the array
 * can be ordered and found again.
 */
package com.teldenex.processes.profile.collision;

import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.set.profile.ArrayLinkNecessaryAvailable;

public class DataCollisionComparator
{
	/**
	 * Stays -1 until setPos; ManageCollision stores the array's list index here.
	 */
	private int pos = -1;
	private int size = 0;
	private int currentPos = 0;
	private String profileNecessaryUniqueID = "";
	
	public DataCollisionComparator(ArrayLinkNecessaryAvailable array)
	{
		if (array != null)
		{
			AbstractProfileNecessary profile = null;
			this.size = array.getSize();
			this.currentPos = array.getCurrentPos();
			
			profile = array.getCurrentProfileNecessary();
			// A null array or null current profile leaves the field defaults in place.
			if (profile != null)
			{
				this.profileNecessaryUniqueID = profile.getUniqueID();
			}
		}
	}
	
	
	public int getPos()
	{
		return this.pos;
	}
	
	public void setPos(int pos)
	{
		this.pos = pos;
	}
	
	
	public int getSize()
	{
		return this.size;
	}
	
	public int getCurrentPos()
	{
		return this.currentPos;
	}
	
	public String getProfileNecessaryUniqueID()
	{
		return this.profileNecessaryUniqueID;
	}
}
